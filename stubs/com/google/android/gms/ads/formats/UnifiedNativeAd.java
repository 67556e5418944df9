// SKELETON: to be written
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public String getStore() { return null; }
    public String getAdvertiser() { return null; }
    public String getHeadline() { return null; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public Double getStarRating() { return null; }
    public NativeAd.Image getIcon() { return null; }
}
