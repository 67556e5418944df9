// SKELETON: to be written
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setCallToActionView(android.view.View v) {}
    public void setHeadlineView(android.view.View v) {}
    public void setMediaView(MediaView v) {}
    public void setStoreView(android.view.View v) {}
    public void setAdvertiserView(android.view.View v) {}
    public void setStarRatingView(android.view.View v) {}
    public void setBodyView(android.view.View v) {}
    public void setNativeAd(UnifiedNativeAd ad) {}
}
