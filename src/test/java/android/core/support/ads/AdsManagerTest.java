/*
 * Drives the AdsManager singleton end to end under Robolectric: its registry of ad items by
 * format, its AdPool, the activity it tracks, and the app screens that ask it for ads. The
 * singleton outlives each test's application, so freshPool swaps in a new pool and clears the
 * activity before and after every test. Helpers advance the main looper, read the next started
 * activity, and walk through the tip screen and the full-screen ad that a shown ad starts. Another
 * helper checks that an action logged an Umeng event, and pool reads AdPool's private fields by
 * reflection.
 */
package android.core.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.adapter.Type1BannerAdapter;
import android.core.support.ads.adapter.Type4NativeAdAdapter;
import android.core.support.ads.cache.AdPool;
import android.core.support.ads.control.AdCache;
import android.core.support.ads.listener.AdListener;
import android.core.support.ads.utils.AdConfig;
import android.core.support.ads.view.IntAdTip;
import android.core.support.ads.view.NativeView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ralvovo.livevideo.chat.AgeActivity;
import com.ralvovo.livevideo.chat.ExitAppActivity;
import com.ralvovo.livevideo.chat.GenderActivity;
import com.ralvovo.livevideo.chat.R;
import com.ralvovo.livevideo.chat.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import standin.ads.FullScreenAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdsManager manager = AdsManager.getInstance();

    /**
     * Builds an item named "type-format" with weight 1; for example, item(7, 5) is named "7-5".
     * AdCacheTest relies on this naming too.
     */
    static AdItem item(int type, int format) {
        AdItem item = new AdItem();
        item.setName(type + "-" + format);
        item.setType(type);
        item.setFormat(format);
        item.setWeight(1);
        return item;
    }

    /**
     * Runs every main-looper task that falls due within ms of shadow time and advances the clock;
     * idle(0) runs only what is due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Runs the main looper until done, for 5 s at most, while other threads answer.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The sleep is real time, so worker threads can post their results before idle(0) delivers
        // them; at the cap the loop ends without failing, so callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call consumes the intent, so the next call returns the following start; it returns
        // null once nothing else was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // The pool and the activity at hand outlive each test's app: start and leave with neither.
    @Before
    @After
    public void freshPool() {
        // The new pool shares the same registry, so configured items stay while loaded and loading
        // ads are dropped.
        manager.adPool = new AdPool(manager.registry);
        manager.setActivity(null);
    }

    // A single-show ad of the stand-in network.
    private void configureStandInAd() {
        // Type 7 with format 5 maps to Type7SingleShowAdapter in AdFactory, which shows through
        // FullScreenAdActivity.
        manager.registry.getAdsByFormat(5).add(item(7, 5));
    }

    // Lets IntAdTip, as started, run and close; then closes the ad shown after it.
    private void passTipAndAd() {
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(IntAdTip.class.getName(), tip.getComponent().getClassName());
        Robolectric.buildActivity(IntAdTip.class, tip).setup().pause().stop().destroy();
        idle(0);
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), ad.getComponent().getClassName());
        // Destroying the ad screen ends the ad, which lets the screen that waited on it go on;
        // callers then check what it started.
        Robolectric.buildActivity(FullScreenAdActivity.class, ad).setup().pause().stop().destroy();
        idle(0);
    }

    // An ad event of the action reached Analytics (Umeng logs each event it gets).
    private static void reportsAfter(Runnable action) {
        // Umeng writes to the UMLog tag only with logging on, and clearing first ensures that any
        // line found comes from this action.
        UMConfigure.setLogEnabled(true);
        ShadowLog.clear();
        action.run();
        // Runs the report in case the action posted it to the main looper.
        idle(0);
        assertFalse(ShadowLog.getLogsForTag("UMLog").isEmpty());
    }

    @Test
    public void configFromRawAdKeyThenFromServedStandIn() throws Exception {
        // The manager was set up with the test application at startup, and its config already
        // names format 5's first item "5".
        assertSame(app, manager.getContext());
        assertEquals("5", manager.registry.getAdsByFormat(5).get(0).getName());
        // Port 0 picks a free port; the handler serves the stub config for every path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/adconfig/ad_config.json"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Cleared so that the next assertion passes only if loadConfig fills the list again.
            manager.registry.getAdsByFormat(5).clear();
            manager.loadConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/ad_config.json",
                    BaseAdsApplication.readRawResource(app, R.raw.ad_key));
            // loadConfig applies the raw key's config before it returns; the served config arrives
            // later from another thread.
            assertEquals("5", manager.registry.getAdsByFormat(5).get(0).getName());
            // The served config holds no format-5 item, so an empty list marks its arrival.
            await(() -> manager.registry.getAdsByFormat(5).isEmpty());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }
        manager.preloadAds();
        idle(0);
        // Each of formats 2 to 4 yields an ad whose item is named after its format; for example,
        // format 3 gives "3".
        for (int format = 2; format <= 4; format++) {
            assertEquals(format + "", manager.adPool.pollAd(format).getAdConfig().getName());
        }
    }

    @Test
    public void showAdNowFinishesAtOnceOrAfterTheAd() {
        configureStandInAd();
        // The first back press finds no loaded format-5 ad, so Gender starts at once. idle(0) then
        // lets the pool finish loading, so the second press runs the tip and the ad before Gender.
        Robolectric.buildActivity(AgeActivity.class).setup().get().onBackPressed();
        assertEquals(GenderActivity.class.getName(), next());
        idle(0);
        Robolectric.buildActivity(AgeActivity.class).setup().get().onBackPressed();
        passTipAndAd();
        assertEquals(GenderActivity.class.getName(), next());
    }

    @Test
    public void splashWaitsForItsAd() {
        configureStandInAd();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 300 ms of shadow time lets the splash ask for its ad and load it before the tip is
        // expected.
        idle(300);
        passTipAndAd();
        assertEquals(AgeActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showAdForActivityAndShowAds() {
        configureStandInAd();
        manager.adPool.preloadAd(5);
        idle(0);
        // Creating the exit screen shows the preloaded format-5 ad.
        Robolectric.buildActivity(ExitAppActivity.class).setup();
        passTipAndAd();
        idle(0);
        manager.showAds();
        // showAds starts the tip with FLAG_ACTIVITY_NEW_TASK, which a start from the application
        // context needs; peek leaves the intent in place for passTipAndAd.
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        passTipAndAd();
    }

    @Test
    public void singleShowAdsDieWithTheirActivity() {
        configureStandInAd();
        ActivityController<AgeActivity> age = Robolectric.buildActivity(AgeActivity.class).setup();
        manager.adPool.preloadAd(5);
        idle(0);
        // Destroying the only tracked activity makes the manager fall back to the application and
        // drop the format-5 ad that was loaded on that activity.
        age.pause().stop().destroy();
        assertSame(app, manager.getActivityContext());
        assertNull(manager.adPool.pollAd(5));
    }

    // AdPool's own AdCache and its loading ads.
    private Object pool(String field) throws ReflectiveOperationException {
        // Reads a private field of the manager's current pool; renaming it in AdPool makes this
        // throw NoSuchFieldException.
        Field declared = AdPool.class.getDeclaredField(field);
        declared.setAccessible(true);
        return declared.get(manager.adPool);
    }

    @Test
    public void splashLoadsTheMoPubInterstitialOnItself() throws Exception {
        // The app's own config puts the interstitial first in format 5.
        AdItem interstitial = manager.registry.getAdsByFormat(5).get(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AdCache cache = (AdCache) pool("cache");
        // MoPub's own offline failure cools the unit down; with no activity it fails unasked, with no cooldown
        await(() -> cache.isInCooldown(interstitial));
        assertTrue(cache.isInCooldown(interstitial));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardedVideoFailureComesBackToAdCache() throws Exception {
        // Type 5 with format 6 maps to AltSingleShowAdapter in AdFactory.
        AdItem video = item(5, 6);
        // Built first so that a current activity exists before the load starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        manager.registry.getAdsByFormat(6).add(video);
        manager.adPool.preloadAd(6);
        // Ads still loading are kept per item, and the failure must remove the video's entry.
        Map<AdItem, AdAdapterBase> loading = (Map<AdItem, AdAdapterBase>) pool("adsByInstance");
        List<BaseAdWrapper> failed = new ArrayList<>();
        // Set before the looper runs, so the failure delivered during await reaches this listener
        // through onAdFinished.
        loading.get(video).setListener(new AdListener() {
            @Override
            public void onAdFinished(BaseAdWrapper ad) {
                failed.add(ad);
            }
        });
        await(() -> !failed.isEmpty());
        assertEquals(video, failed.get(0).getAdConfig());
        assertFalse(loading.containsKey(video));
    }

    @Test
    public void preloadLoadsEachItemOnce() {
        // Two calls before the looper runs and one after loading: each item must still produce a
        // single ad.
        manager.preloadAds();
        manager.preloadAds();
        idle(0);
        manager.preloadAds();
        idle(0);
        assertTrue(manager.adPool.pollAd(1) instanceof Type1BannerAdapter);
        assertTrue(manager.getAdPool().pollAd(4) instanceof Type4NativeAdAdapter);
        // A second poll of format 1 is null, so the three calls loaded the banner only once;
        // format 5 yields nothing here.
        assertNull(manager.adPool.pollAd(1));
        assertNull(manager.adPool.pollAd(5));
    }

    @Test
    public void failedLoadCoolsTheUnitDown() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the format-1 load fails. AdaptersTest shows that failure as code
        // 1000 for type 1, and AdCacheTest expects that code to cool the unit for getRewardTimeout
        // ms.
        shadowOf(network).setActiveNetworkInfo(null);
        reportsAfter(() -> manager.adPool.preloadAd(1));
        shadowOf(network).setActiveNetworkInfo(online);
        // The network is back, but the unit is still cooling down, so this preload loads nothing.
        manager.adPool.preloadAd(1);
        idle(0);
        assertNull(manager.adPool.pollAd(1));
        // Advancing by exactly that cooldown lets the next preload load again.
        idle(AdConfig.getInstance().getRewardTimeout());
        manager.adPool.preloadAd(1);
        idle(0);
        assertTrue(manager.adPool.pollAd(1) instanceof Type1BannerAdapter);
    }

    @Test
    public void nativeViewFallsBackAndRefreshes() {
        // With no format-4 item the view must show its fallback, whose first child's text is "1".
        manager.registry.getAdsByFormat(4).clear();
        ExitAppActivity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().windowFocusChanged(true).get();
        NativeView view = exit.findViewById(R.id.native_view);
        idle(1000);
        assertEquals("1", ((TextView) view.getChildAt(0)).getText().toString());
        reportsAfter(view.getChildAt(0)::performClick);
        // Added after the fallback is showing; within 20 s of shadow time the view refreshes and
        // shows the item named "4-4".
        manager.registry.getAdsByFormat(4).add(item(4, 4));
        idle(20000);
        assertEquals("4-4", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
