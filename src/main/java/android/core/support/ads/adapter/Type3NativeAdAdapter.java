/*
 * Type 3's native slot: GoogleNativeAdapter fills the admob_unified_native_ad layout, the same as
 * type 2 does.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.R;

public class Type3NativeAdAdapter extends GoogleNativeAdapter {
    public Type3NativeAdAdapter(Context context, AdItem adItem) {
        super(context, adItem, R.layout.admob_unified_native_ad);
    }
}
