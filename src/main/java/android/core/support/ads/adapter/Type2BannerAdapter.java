/*
 * Type 2's banner slot: it hands GoogleBannerAdapter the standard AdSize.BANNER size and adds
 * nothing else.
 */
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class Type2BannerAdapter extends GoogleBannerAdapter {
    public Type2BannerAdapter(Context context, AdItem adItem) {
        super(context, adItem, AdSize.BANNER);
    }
}
