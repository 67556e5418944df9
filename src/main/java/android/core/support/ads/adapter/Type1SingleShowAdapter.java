/*
 * Type 1's single-show slot: all its behaviour comes from StandInSingleShowAdapter, with no
 * settings of its own.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

public class Type1SingleShowAdapter extends StandInSingleShowAdapter {
    public Type1SingleShowAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
