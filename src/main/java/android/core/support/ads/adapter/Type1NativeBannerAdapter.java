/*
 * Type 1's native-banner slot: it is served as a plain ViewAd.BANNER view ad through
 * StandInViewAdapter.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import standin.ads.ViewAd;

public class Type1NativeBannerAdapter extends StandInViewAdapter {
    public Type1NativeBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, ViewAd.BANNER);
    }
}
