// Stand-in: Google's full-screen ad, shown in the stand-in networks' full-screen placeholder.
package com.google.android.gms.ads;

import android.content.Context;

import standin.ads.AdEventListener;
import standin.ads.FullScreenAdActivity;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdRequest.send(context, adListener, new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * This shows even if no load succeeded, while the SDK shows nothing until an ad has loaded.
     */
    public void show() {
        FullScreenAdActivity.show(context, adUnitId, new AdEventListener() {
            @Override
            public void onShown() {
                adListener.onAdOpened();
            }

            @Override
            public void onClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onClosed() {
                adListener.onAdClosed();
            }
        });
    }
}
