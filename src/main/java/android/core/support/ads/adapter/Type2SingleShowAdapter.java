/*
 * Type 2's single-show slot: all its behaviour comes from GoogleSingleShowAdapter, with no
 * settings of its own.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

public class Type2SingleShowAdapter extends GoogleSingleShowAdapter {
    public Type2SingleShowAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
