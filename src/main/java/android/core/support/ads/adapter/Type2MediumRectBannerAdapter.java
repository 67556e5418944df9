/*
 * Type 2's medium-rectangle slot: it asks GoogleBannerAdapter for AdSize.MEDIUM_RECTANGLE, so it
 * shares that class with the type's banner.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class Type2MediumRectBannerAdapter extends GoogleBannerAdapter {
    public Type2MediumRectBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, AdSize.MEDIUM_RECTANGLE);
    }
}
