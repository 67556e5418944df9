// Stand-in: Google's native ad image type, as GoogleNativeView reads it.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    /**
     * The SDK's Image also has getUri and getScale; only getDrawable is kept here.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
