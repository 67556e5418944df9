// Stand-in: Google's native ad loader. A load answers with a placeholder UnifiedNativeAd whose headline
// is the unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    /**
     * The SDK builds an AdLoader via AdLoader.Builder; here the unit id and both listeners come
     * through this constructor.
     */
    public AdLoader(Context context, String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded, AdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.onLoaded = onLoaded;
        this.adListener = adListener;
    }

    public void loadAd() {
        AdRequest.send(context, adListener, new Runnable() {
            @Override
            public void run() {
                onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, adListener));
            }
        });
    }
}
