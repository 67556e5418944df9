// SKELETON: to be written
package android.core.support.ads.cache;

import android.core.support.ads.ad.BaseAdWrapper;

public class AdPool {
    public BaseAdWrapper pollAd(int format) {
        return null;
    }

    public void preloadAd(int format) {
    }

    public void enqueueAd(BaseAdWrapper ad) {
    }
}
