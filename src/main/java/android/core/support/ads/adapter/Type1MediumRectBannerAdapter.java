/*
 * Type 1's medium-rectangle slot: it hands StandInViewAdapter the ViewAd.RECTANGLE size and adds
 * nothing else.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import standin.ads.ViewAd;

public class Type1MediumRectBannerAdapter extends StandInViewAdapter {
    public Type1MediumRectBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, ViewAd.RECTANGLE);
    }
}
