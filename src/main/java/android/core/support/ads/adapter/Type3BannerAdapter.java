/*
 * Type 3's banner slot: it is the same as type 2's, with GoogleBannerAdapter at AdSize.BANNER.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class Type3BannerAdapter extends GoogleBannerAdapter {
    public Type3BannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, AdSize.BANNER);
    }
}
