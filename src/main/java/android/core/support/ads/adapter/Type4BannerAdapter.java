/*
 * Type 4's banner slot: StandInViewAdapter serves it at the ViewAd.BANNER size and nothing else is
 * added.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import standin.ads.ViewAd;

public class Type4BannerAdapter extends StandInViewAdapter {
    public Type4BannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, ViewAd.BANNER);
    }
}
