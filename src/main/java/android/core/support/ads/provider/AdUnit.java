/*
 * Base for ads that have a context and an AdItem and that must be loaded before use.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.ad.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;

/**
 * An ad that its network loads, reporting each event to the listener it was loaded with (AdCache).
 */
public abstract class AdUnit extends BaseAdWrapper {

    public AdUnit(Context context, AdItem adConfig) {
        super(context, adConfig);
    }

    /**
     * Starts loading; the listener given here receives this unit's later events.
     */
    public abstract void load(AdListener listener);
}
