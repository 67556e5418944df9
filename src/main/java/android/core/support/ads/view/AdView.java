/*
 * Base container that shows pooled view ads and swaps them on a timer while its window has focus.
 * A WeakHandler runs one self-rescheduling loop of message 0 that calls loadAd. loadAd takes an ad
 * of getAdFormat from the shared AdPool, replaces the shown ad and asks the pool to preload
 * another. A scroll listener registered on attach measures how much of the view is on screen and
 * sets the visible flag, which the loop reads so it waits instead of replacing an ad nobody can
 * see. Attaching starts the loop, focus changes restart it, and detaching stops it and releases
 * the current ad.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.core.support.ads.AdsManager;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.ad.ViewAdWrapper;
import android.core.support.ads.cache.AdPool;
import android.core.support.ads.utils.AdConfig;
import android.core.support.ads.utils.AdLog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ralvovo.livevideo.chat.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Random;

public abstract class AdView extends FrameLayout {
    public final String tag = getClass().getSimpleName();
    /**
     * Milliseconds between successful swaps; replaced by the configured splash delay the first
     * time getAdPool runs.
     */
    public int refreshDelay = 12000;
    /**
     * Delay used while no ad is shown yet, both for the first load and for retries after an empty
     * pool.
     */
    public int retryDelay = 500;
    /**
     * Wait used while an ad is shown but hidden, or when a reload found nothing but an older ad is
     * still on screen.
     */
    public int idleDelay = 5000;
    protected BaseAdWrapper currentAd;
    protected boolean windowFocused = false;
    /**
     * Only read by the handler once an ad is shown; scroll events keep it current.
     */
    protected boolean visible = true;
    private AdPool adPool;
    private Handler adHandler;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollListener();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return visible percent between 0-100
     */
    protected int getAdVisiblePercent() {
        // A threshold of 100 means only a fully visible view counts as visible; subclasses can
        // lower it.
        return 100;
    }

    private boolean isViewVisible(View view) {
        try {
            if (getParent() == null) {
                return false;
            }
            // isAttachedToWindow exists only from API 19, so older devices skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && !view.isAttachedToWindow()) {
                return false;
            }
            Rect rect = new Rect();
            ((ViewGroup) getParent()).getHitRect(rect);
            // getGlobalVisibleRect writes into rect and returns whether any part of the view is on
            // screen; any exception counts as not visible.
            return view.getGlobalVisibleRect(rect);
        } catch (Throwable e) {
            return false;
        }
    }

    protected final int visiblePercent(View myView) {
        if (!isViewVisible(this)) {
            return 0;
        }
        if (myView == null) {
            return 0;
        }
        Rect visibleArea = new Rect();
        myView.getGlobalVisibleRect(visibleArea);
        // Visible area over full area, scaled to 0-100; e.g. a 200x100 view with a 200x50 visible
        // rect gives 100*200*50/20000 = 50. The leading 100.0 makes the division floating point,
        // so it is not truncated before scaling.
        return (int) (100.0 * visibleArea.width() * visibleArea.height() /
                (myView.getWidth() * myView.getHeight()));
    }

    private void updateVisibility(int percent) {
        // While the window is hidden the flag is left unchanged, so the last measured state is
        // kept.
        if (getWindowVisibility() == View.GONE
                || getWindowVisibility() == View.INVISIBLE) {
            return;
        }
        // E.g. with the base threshold of 100, a reading of 99 marks the ad hidden, and the
        // handler then idles instead of swapping it.
        if (percent < getAdVisiblePercent()) {
            visible = false;
        } else {
            visible = true;
        }
        AdLog.logInfoTagged(tag, StringDecoder.decode("") + percent);
    }

    public Handler getAdHandler() {
        // Created lazily because onDetachedFromWindow clears it; the next attach or focus change
        // gets a fresh handler.
        if (adHandler == null) {
            adHandler = new WeakHandler(this);
        }
        return adHandler;
    }

    /**
     * init and retrieve the ad pool
     */
    public AdPool getAdPool() {
        if (adPool == null) {
            // The pool and the refresh delay are both taken from the shared singletons once, on
            // the first call.
            refreshDelay = AdConfig.getInstance().getSplashDelay();
            adPool = AdsManager.getInstance().adPool;
        }
        return adPool;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLog.logInfoTagged(tag, StringDecoder.decode(""));
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Starts the refresh loop; from here on WeakHandler.handleMessage reschedules itself.
        getAdHandler().sendEmptyMessageDelayed(0, retryDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLog.logInfoTagged(tag, StringDecoder.decode(""));
        try {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            if (adHandler != null) {
                // Dropping all pending messages ends the loop, and clearing the field lets a later
                // attach create a new handler.
                adHandler.removeCallbacksAndMessages(null);
                adHandler = null;
            }
            if (currentAd != null) {
                currentAd.releaseView();
                currentAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        // Clears any scheduled tick so only one loop runs; when focus is lost nothing is
        // rescheduled, which pauses refreshing.
        getAdHandler().removeCallbacksAndMessages(null);
        if (hasWindowFocus) {
            if (currentAd == null) {
                getAdHandler().sendEmptyMessageDelayed(0, retryDelay);
            } else {
                // An ad is already shown, so the next swap waits a full refresh period.
                getAdHandler().sendEmptyMessageDelayed(0, refreshDelay + 10);
            }
        }
        AdLog.logInfoTagged(tag, StringDecoder.decode("") + hasWindowFocus);
    }

    /**
     * Load ad from cache pool
     *
     * @return true if ad loaded otherwise false
     */
    protected boolean loadAd() {
        // Takes one ad of this view's format out of the shared pool; a null result is treated as
        // no ad available.
        BaseAdWrapper adWrapper = getAdPool().pollAd(getAdFormat());
        if (adWrapper == null) {
            //adWrapper is null, return no ads
            getAdPool().preloadAd(getAdFormat());
            return false;
        } else if (adWrapper instanceof ViewAdWrapper) {
            // recycle current ad
            removeAllViews();
            // The old ad is released before the new one takes over this container.
            if (currentAd != null) {
                currentAd.releaseView();
                currentAd = null;
            }
            // show new ad
            ViewAdWrapper viewAdWrapper = (ViewAdWrapper) adWrapper;
            // The new wrapper is given this view as its container, reloaded, and then recorded as
            // currentAd.
            viewAdWrapper.setContainer(this);
            viewAdWrapper.reload();
            currentAd = adWrapper;
            AdLog.logInfoTagged(tag, StringDecoder.decode(""));
        } else {
            AdLog.logInfoTagged(tag, StringDecoder.decode(""));
            // Wrappers that are not view ads cannot be shown here and are destroyed rather than
            // kept.
            adWrapper.destroy();
        }

        //preload new ad
        getAdPool().preloadAd(getAdFormat());
        // Preloading runs after both shown and destroyed ads so the pool refills; the result is
        // true only when an ad was placed.
        return adWrapper instanceof ViewAdWrapper;
    }

    public abstract int getAdFormat();

    public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public void onScrollChanged() {
            updateVisibility(visiblePercent(AdView.this));
        }
    }

    /**
     * Holds the view weakly so queued delayed messages do not keep a detached view alive; once the
     * view is collected, messages are ignored and the loop ends.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<AdView> adView;

        public WeakHandler(AdView adView) {
            this.adView = new WeakReference<AdView>(adView);
        }

        @Override
        public void handleMessage(Message msg) {
            final AdView adView = this.adView.get();
            if (adView != null) {
                // Each tick clears the queue first, so exactly one next tick gets scheduled below.
                removeCallbacksAndMessages(null);
                AdLog.logInfoTagged(adView.tag, StringDecoder.decode(""));
                // Without window focus no tick is scheduled; onWindowFocusChanged restarts the
                // loop.
                if (adView.windowFocused) {
                    if (adView.currentAd != null && !adView.visible) {
                        sendEmptyMessageDelayed(0, adView.idleDelay);
                        AdLog.logInfoTagged(adView.tag, StringDecoder.decode(""));
                    } else {
                        if (adView.loadAd()) {
                            // Random jitter of 0-1999 ms; e.g. with refreshDelay 12000 the next
                            // swap comes 12000 to 13999 ms later.
                            sendEmptyMessageDelayed(0, adView.refreshDelay
                                    + new Random().nextInt(2000));
                            AdLog.logInfoTagged(adView.tag, StringDecoder.decode(""));
                        } else {
                            // if ad is not loaded, don't need idle
                            if (adView.currentAd == null) {
                                // Nothing is shown yet, so it retries quickly rather than idling.
                                sendEmptyMessageDelayed(0, adView.retryDelay);
                                AdLog.logInfoTagged(adView.tag, StringDecoder.decode(""));
                            } else {
                                sendEmptyMessageDelayed(0, adView.idleDelay);
                                AdLog.logInfoTagged(adView.tag, StringDecoder.decode(""));
                            }
                        }
                    }
                }
            }
        }
    }
}
