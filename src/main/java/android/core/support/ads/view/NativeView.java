/*
 * AdView for format 4 slots that falls back to ads of formats 3, 2 and 1 when the pool has none of
 * its own. Its visibility threshold comes from the configured fill rate instead of 100. When a
 * shown ad of format 2 or 3 is replaced and the matching feature flag is on, the old ad goes back
 * into the pool unless it is capped.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.core.support.ads.AdsManager;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.ad.ViewAdWrapper;
import android.core.support.ads.utils.AdConfig;
import android.core.support.ads.utils.AdLog;
import android.util.AttributeSet;

import com.ralvovo.livevideo.chat.StringDecoder;

public class NativeView extends AdView {
    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getAdVisiblePercent() {
        // E.g. a fill rate of 50 means half the view on screen counts as visible.
        return AdConfig.getInstance().getFillRate();
    }

    @Override
    public int getAdFormat() {
        return 4;
    }

    @Override
    protected boolean loadAd() {
        // Each miss asks the pool to preload the format just missed before trying the next lower
        // one; e.g. if only format 2 is pooled, formats 4 and 3 get preloaded and the format 2 ad
        // is shown.
        BaseAdWrapper adWrapper = getAdPool().pollAd(4);
        if (adWrapper == null) {
            adWrapper = getAdPool().pollAd(3);
            getAdPool().preloadAd(4);
        }
        if (adWrapper == null) {
            adWrapper = getAdPool().pollAd(2);
            getAdPool().preloadAd(3);
        }
        if (adWrapper == null) {
            adWrapper = getAdPool().pollAd(1);
            getAdPool().preloadAd(2);
        }
        if (adWrapper == null) {
            //adWrapper is null, return no ads
            getAdPool().preloadAd(1);
            return false;
        }

        if (adWrapper instanceof ViewAdWrapper) {
            // recycle current ad
            if (currentAd != null) {
                currentAd.releaseView();
                // Unlike the base class, replaced ads of format 2 or 3 can be reused: if that
                // format's flag is on and the ad is not capped, it is enqueued again, and in
                // either case the new ad records a show with true.
                if (currentAd.getAdConfig().getFormat() == 2) {
                    if (AdConfig.getInstance().isInterstitialEnabled()) {
                        if (!currentAd.isCapped()) {
                            AdsManager.getInstance().getAdPool().enqueueAd(currentAd);
                        } else {
                            AdLog.logInfoTagged(tag, StringDecoder.decode("") + currentAd.hashCode() + StringDecoder.decode(""));
                        }
                        adWrapper.recordShow(true);
                    }
                } else if (currentAd.getAdConfig().getFormat() == 3) {
                    if (AdConfig.getInstance().isFirstLaunchEnabled()) {
                        if (!currentAd.isCapped()) {
                            AdsManager.getInstance().getAdPool().enqueueAd(currentAd);
                        } else {
                            AdLog.logInfoTagged(tag, StringDecoder.decode("") + currentAd.hashCode() + StringDecoder.decode(""));
                        }
                        adWrapper.recordShow(true);
                    }
                }
            }
            // show new ad
            ViewAdWrapper viewAdWrapper = (ViewAdWrapper) adWrapper;
            viewAdWrapper.setContainer(this);
            viewAdWrapper.reload();
            currentAd = adWrapper;
            AdLog.logInfoTagged(tag, StringDecoder.decode("") + adWrapper.hashCode());
        } else {
            // Non-view wrappers are only logged, neither shown nor destroyed, and the method still
            // returns true, so the handler waits a full refresh period.
            AdLog.logInfoTagged(tag, StringDecoder.decode(""));
        }
        // Format 4 is requested again after every successful poll.
        getAdPool().preloadAd(4);
        return true;
    }
}
