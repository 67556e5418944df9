/*
 * Type 4's medium-rectangle slot: StandInViewAdapter serves it at the ViewAd.RECTANGLE size and
 * nothing else is added.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import standin.ads.ViewAd;

public class Type4MediumRectBannerAdapter extends StandInViewAdapter {
    public Type4MediumRectBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, ViewAd.RECTANGLE);
    }
}
