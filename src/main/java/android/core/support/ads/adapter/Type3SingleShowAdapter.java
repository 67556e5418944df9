/*
 * Type 3's single-show slot: all its behaviour comes from GoogleSingleShowAdapter, with no
 * settings of its own.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

public class Type3SingleShowAdapter extends GoogleSingleShowAdapter {
    public Type3SingleShowAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
