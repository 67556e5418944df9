/*
 * Type 3's native-banner slot: GoogleNativeAdapter fills the admob_unified_banner_ad layout, the
 * same as type 2 does.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.R;

public class Type3NativeBannerAdapter extends GoogleNativeAdapter {
    public Type3NativeBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, R.layout.admob_unified_banner_ad);
    }
}
