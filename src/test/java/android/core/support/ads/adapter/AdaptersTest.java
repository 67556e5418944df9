/*
 * Checks each adapter that AdFactory builds, outside the manager and the pool. start creates an
 * item, wires a listener that records each callback as "name event" in events, and loads the ad
 * into this test's own AdCache. load also runs the main looper so that answers made in-process
 * arrive, while awaitEvents waits for answers from other threads. The tests then show, click and
 * close ads, cut the network, or drive RewardedVideoManager by hand, and compare the order of
 * recorded events and the cache's cooldowns.
 */
package android.core.support.ads.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.ad.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.ad.ViewAdWrapper;
import android.core.support.ads.cache.AdFactory;
import android.core.support.ads.control.AdCache;
import android.core.support.ads.utils.RewardedVideoManager;
import android.core.support.ads.view.nativetemplates.GoogleNativeView;
import android.core.support.ads.view.nativetemplates.NativeStyles;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mopub.mobileads.MoPubErrorCode;

import standin.ads.FullScreenAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so cooldowns never carry from one test to
     * another.
     */
    private final AdCache cache = new AdCache(new HashMap<>());
    private final List<String> events = new ArrayList<>();

    private AdAdapterBase load(Context context, String name, int type, int format) {
        AdAdapterBase ad = start(context, name, type, format);
        shadowOf(getMainLooper()).idle();
        return ad;
    }

    private AdAdapterBase start(Context context, String name, int type, int format) {
        AdItem item = new AdItem();
        item.setName(name);
        item.setType(type);
        item.setFormat(format);
        // Callers pass only pairs that AdFactory maps; for any other pair it returns null.
        AdAdapterBase ad = AdFactory.createAd(context, item);
        ad.setListener(new AdListener() {
            public void onAdLoaded(BaseAdWrapper a) { events.add(name + " loaded"); }
            public void onAdFailed(BaseAdWrapper a, String error, int code) { events.add(name + " failed " + error + " " + code); }
            public void onAdShown(BaseAdWrapper a) { events.add(name + " shown"); }
            public void onAdDismissed(BaseAdWrapper a) { events.add(name + " closed"); }
            public void onAdClicked(BaseAdWrapper a) { events.add(name + " clicked"); }
        });
        // Failures are reported into cache, which is how the tests observe cooldowns.
        ad.load(cache);
        return ad;
    }

    private static boolean click(View view) {
        // Depth-first search: clicks the first view that has a click listener, so the ad's
        // clickable view is hit wherever it sits.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void awaitEvents(int count) throws InterruptedException {
        // Up to 300 rounds of 100 ms, 30 s in all; the loop returns without failing, so callers
        // check the count.
        for (int i = 0; i < 300 && events.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void viewAdsGoIntoTheirContainerAndReportShownAndClicked() {
        // Types 1 to 4 against formats 1 to 4 give 16 view ads; for example, "v23" is type 2 with
        // format 3.
        for (int type = 1; type <= 4; type++) {
            for (int format = 1; format <= 4; format++) {
                events.clear();
                String name = "v" + type + format;
                ViewAdWrapper ad = (ViewAdWrapper) load(app, name, type, format);
                FrameLayout container = new FrameLayout(app);
                // The container must be set before reload, which puts the loaded ad's view into it
                // and reports it shown.
                ad.setContainer(container);
                ad.reload();
                assertTrue(click(container));
                assertEquals(name + " loaded," + name + " shown," + name + " clicked", String.join(",", events));
                // Once shown and clicked, the ad reports itself capped.
                assertTrue(ad.isCapped());
                // Matches type 2 or 3 with format 2 or 4, for example "v34", whose primary text
                // must be the item's name.
                if (format % 2 == 0 && (type == 2 || type == 3)) {
                    // Google's native formats are shown with GoogleNativeView
                    assertEquals(name, ((TextView) container.findViewById(R.id.primary)).getText().toString());
                }
            }
        }
    }

    @Test
    public void googleNativeViewShowsTheStarRatingAndOpaqueTextColors() {
        GoogleNativeView view = new GoogleNativeView(app);
        // Inflating into an existing view does not call that view's onFinishInflate, so the test
        // calls it to bind the child views.
        LayoutInflater.from(app).inflate(R.layout.admob_unified_native_ad, view);
        view.onFinishInflate();
        // Only getStarRating is overridden, so the rating bar's 4 can come only from it.
        view.setNativeAd(new UnifiedNativeAd("rated", null) {
            @Override
            public Double getStarRating() {
                return 4.0;
            }
        });
        assertEquals(4f, ((RatingBar) view.findViewById(R.id.rating_bar)).getRating(), 0f);
        view.setStyles(new NativeStyles() {
            @Override
            public int getPrimaryTextColor() {
                return Color.DKGRAY;
            }
        });
        assertEquals(Color.DKGRAY, ((TextView) view.findViewById(R.id.primary)).getCurrentTextColor());
    }

    @Test
    public void singleShowAdsShowFullScreenAndReportClosed() {
        for (int type : new int[]{1, 2, 3, 4, 7}) {
            events.clear();
            // Format 5 is the single-show format for types 1 to 4 and 7, each mapped in AdFactory.
            AdAdapterBase ad = load(app, "s" + type, type, 5);
            assertTrue(ad.isLoaded());
            assertTrue(ad.show());
            // show starts FullScreenAdActivity, and the test builds that screen from the very
            // intent it started.
            ActivityController<FullScreenAdActivity> screen = Robolectric.buildActivity(
                    FullScreenAdActivity.class, shadowOf((Application) app).getNextStartedActivity()).setup();
            // Once shown, the ad no longer counts as loaded.
            assertFalse(ad.isLoaded());
            assertTrue(click(screen.get().getWindow().getDecorView()));
            // Destroying the screen produces the closed event, which is last in the order checked
            // below.
            screen.pause().stop().destroy();
            assertEquals("[s" + type + " loaded, s" + type + " shown, s" + type + " clicked, s" + type + " closed]", events.toString());
        }
    }

    @Test
    public void offlineLoadsFailWithTheirNetworksCodeAndCoolDownByType() {
        // Cleared before any load, so all five loads meet no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdAdapterBase[] ads = {load(app, "f1", 1, 1), load(app, "f7", 7, 5), load(app, "f2", 2, 4),
                load(app, "f3", 3, 5), load(app, "f4", 4, 2)};
        // Each failure arrives during its own load's looper run, so the order follows the order of
        // the calls.
        assertEquals("[f1 failed Network error 1000, f7 failed Network error 1000, f2 failed 2 2, f3 failed 2 2, f4 failed Network error 1000]", events.toString());
        for (AdAdapterBase ad : ads) {
            assertFalse(ad.isLoaded());
            // type 4 cools down on its network's hidden error strings only
            assertEquals(ad.getAdConfig().getType() != 4, cache.isInCooldown(ad.getAdConfig()));
        }
    }

    @Test
    public void moPubLoadsFailHereAndCoolDown() throws InterruptedException {
        // Adapters for formats 1 to 4, all built on the application context.
        AdAdapterBase[] ads = {load(app, "m1", 5, 1), load(app, "m2", 5, 2), load(app, "m3", 5, 3),
                load(app, "m4", 5, 4)};
        // MoPub builds its interstitial on an activity only
        AdAdapterBase fromApp = load(app, "m5", 5, 5);
        MoPubErrorCode error = MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
        assertTrue(events.contains("m5 failed " + error + " " + error.getIntCode()));
        // m6 gets an activity, so its load goes on and fails later, off the main looper.
        AdAdapterBase fromActivity = load(Robolectric.buildActivity(Activity.class).setup().get(), "m6", 5, 5);
        // Six failures are expected, one per load, with m5's already recorded during its own load.
        awaitEvents(6);
        assertEquals(6, events.size());
        for (AdAdapterBase ad : ads) {
            assertTrue(events.toString(), cache.isInCooldown(ad.getAdConfig()));
        }
        // m5's configuration failure leaves no cooldown, unlike every other failure here.
        assertFalse(cache.isInCooldown(fromApp.getAdConfig()));
        assertTrue(cache.isInCooldown(fromActivity.getAdConfig()));
    }

    @Test
    public void rewardedVideoCallbacksReachTheirOwnUnit() {
        // MoPub's own answers to these loads come on the main looper, which this test leaves unrun
        AdAdapterBase a = start(app, "rA", 5, 6);
        AdAdapterBase b = start(app, "rB", 5, 6);
        // Callbacks are routed by unit name, so "rB" reaches b alone.
        RewardedVideoManager.RewardedVideoListener manager = RewardedVideoManager.getInstance();
        manager.onRewardedVideoLoadSuccess("rB");
        assertTrue(b.isLoaded());
        assertFalse(a.isLoaded());
        manager.onRewardedVideoStarted("rB");
        manager.onRewardedVideoClicked("rB");
        manager.onRewardedVideoClosed("rB");
        // NO_FILL cools the type 5 unit down (5000 ms in AdCacheTest's table), while b's success
        // leaves b free.
        manager.onRewardedVideoLoadFailure("rA", MoPubErrorCode.NO_FILL);
        assertEquals("[rB loaded, rB shown, rB clicked, rB closed, rA failed " + MoPubErrorCode.NO_FILL + " " + MoPubErrorCode.NO_FILL.getIntCode() + "]", events.toString());
        assertTrue(cache.isInCooldown(a.getAdConfig()));
        assertFalse(cache.isInCooldown(b.getAdConfig()));
    }
}
