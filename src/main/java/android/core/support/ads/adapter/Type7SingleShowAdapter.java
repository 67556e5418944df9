/*
 * Type 7's single-show slot: all its behaviour comes from StandInSingleShowAdapter, with no
 * settings of its own.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

public class Type7SingleShowAdapter extends StandInSingleShowAdapter {
    public Type7SingleShowAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
