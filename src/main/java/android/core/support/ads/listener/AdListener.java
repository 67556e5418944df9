/*
 * Adapts the ad event interface so that a screen's listener only has to implement one method; it
 * ignores load, show and click events.
 */
package android.core.support.ads.listener;

import android.core.support.ads.ad.BaseAdWrapper;

/**
 * The screens' listener: the end of an ad, dismissed or failed, arrives as onAdFinished.
 */
public abstract class AdListener implements android.core.support.ads.ad.AdListener {

    /**
     * Called for either ending. A subclass that needs to tell failure from dismissal must override
     * onAdFailed or onAdDismissed and still call super.
     */
    public abstract void onAdFinished(BaseAdWrapper ad);

    @Override
    public void onAdLoaded(BaseAdWrapper ad) {
    }

    @Override
    public void onAdFailed(BaseAdWrapper ad, String error, int code) {
        onAdFinished(ad);
    }

    @Override
    public void onAdShown(BaseAdWrapper ad) {
    }

    @Override
    public void onAdDismissed(BaseAdWrapper ad) {
        onAdFinished(ad);
    }

    @Override
    public void onAdClicked(BaseAdWrapper ad) {
    }
}
