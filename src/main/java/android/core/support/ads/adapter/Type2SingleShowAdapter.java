// SKELETON: to be written
package android.core.support.ads.adapter;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.ad.AdAdapterBase;

public class Type2SingleShowAdapter extends AdAdapterBase {
    public Type2SingleShowAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void requestAd() {
    }
}
