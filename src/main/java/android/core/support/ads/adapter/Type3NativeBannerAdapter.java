// SKELETON: to be written
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.ad.ViewAdWrapper;

public class Type3NativeBannerAdapter extends ViewAdWrapper {
    public Type3NativeBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void requestAd() {
    }
}
