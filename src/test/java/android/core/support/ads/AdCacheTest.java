/*
 * Exercises the ad cache, the pool and the factory directly under Robolectric, without the
 * AdsManager singleton. Each test builds its own AdRegistry and fills it with items from
 * AdsManagerTest.item, so unit names follow type and format. The cache test reads back the
 * cooldown deadlines that failures leave. The pool test checks the order of hand-out after a
 * preload has run on the main looper. The factory test walks every type and format pair and checks
 * which adapter class it yields.
 */
package android.core.support.ads;

import static android.core.support.ads.AdsManagerTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.adapter.Type1BannerAdapter;
import android.core.support.ads.cache.AdFactory;
import android.core.support.ads.cache.AdPool;
import android.core.support.ads.control.AdCache;
import android.core.support.ads.utils.AdConfig;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failureCoolsDownByNetworkAndErrorOrRejects() {
        AdConfig config = AdConfig.getInstance();
        AdRegistry registry = new AdRegistry();
        AdCache cache = new AdCache(new HashMap<>());
        cache.setRegistry(registry);
        Object[][] failures = { // type, error, code, cooldown (0 none, -1 unit rejected)
                {1, "", 1000, config.getRewardTimeout()}, {7, "", 1001, 30000}, {1, "", 1002, 1980000},
                {1, "", 999, 0}, {7, "", 1203, -1},
                {3, "", 3, config.getBidTimeout()}, {3, "", 2, 30000}, {3, "", 0, 3600000}, {3, "", 1, -1},
                {2, "", 3, config.getHeartbeatInterval()}, {2, "", 0, 3600000}, {2, "", 1, -1},
                {5, MoPubErrorCode.NO_FILL.toString(), 0, 5000}, {5, NativeErrorCode.EMPTY_AD_RESPONSE.toString(), 0, 30000},
                {5, MoPubErrorCode.NO_CONNECTION.toString(), 0, 60000}, {5, MoPubErrorCode.NETWORK_TIMEOUT.toString(), 0, 0},
                {4, "", 0, 5000}};
        for (Object[] failure : failures) {
            AdItem unit = item((int) failure[0], 5);
            // Appending the error and code gives each row's unit a distinct name, so cooldowns,
            // which are read back by name, never collide; a type 5 row such as NO_FILL yields
            // "5-5", then the error text, then "0".
            unit.setName(unit.getName() + failure[1] + failure[2]);
            registry.getAdsByFormat(5).add(unit);
            cache.onAdFailed(new BaseAdWrapper(app, unit) { }, (String) failure[1], (int) failure[2]);
            int cooldown = (int) failure[3];
            Long until = cache.getCooldowns().get(unit.getName());
            // The shadow clock does not move inside the loop, so a stored deadline must sit
            // exactly cooldown ms past now. A missing entry counts as min(cooldown, 0), so rows of
            // 0 or -1 pass only when nothing was stored, while a positive row with no entry yields
            // 0 and fails.
            assertEquals(unit.getName(), cooldown, until == null ? Math.min(cooldown, 0) : until - ShadowSystem.currentTimeMillis());
            // A -1 row expects the unit removed from format 5's list and every other row expects
            // it kept; for example, the type 3 row with code 1 drops its unit.
            assertEquals(unit.getName(), cooldown >= 0, registry.getAdsByFormat(5).contains(unit));
        }
    }

    @Test
    public void poolHandsOutLoadedAdsHeaviestFirst() {
        AdRegistry registry = new AdRegistry();
        AdPool pool = new AdPool(registry);
        AdItem unit = item(1, 1);
        // Weight 3 against the default of 1 set by item makes this the heavier unit.
        unit.setWeight(3);
        registry.getAdsByFormat(1).add(unit);
        BaseAdWrapper light = new BaseAdWrapper(app, item(4, 1)) { };
        light.recordShow(true);
        pool.enqueueAd(new BaseAdWrapper(app, unit) { });
        pool.enqueueAd(light);
        // Only this call builds a loadable adapter; idling the looper lets that load finish before
        // anything is polled.
        pool.preloadAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        pool.enqueueAd(new BaseAdWrapper(app, unit) { });
        // The preloaded Type1BannerAdapter comes out before light, and the third poll is null, so
        // neither bare wrapper of the heavy unit is handed out.
        assertTrue(pool.pollAd(1) instanceof Type1BannerAdapter);
        assertSame(light, pool.pollAd(1));
        assertNull(pool.pollAd(1));
    }

    @Test
    public void factoryTable() {
        String[] formats = {"Banner", "NativeBanner", "MediumRectBanner", "NativeAd", "SingleShow"};
        String[] mopub = {"BannerAdapterBase", "NativeBannerAdapter", "MediumRectBannerAdapter", "NativeAdAdapter",
                "SingleShowAdapter", "AltSingleShowAdapter"};
        // The loops run one step past the mapped ranges, so types 0, 6 and 8 and formats 0 and 7
        // must come back as null rather than throw.
        for (int type = 0; type <= 8; type++) {
            for (int format = 0; format <= 7; format++) {
                String expected = null;
                if (type >= 1 && type <= 4 && format >= 1 && format <= 5) {
                    // For example, type 2 with format 3 expects Type2MediumRectBannerAdapter.
                    expected = "Type" + type + formats[format - 1] + "Adapter";
                } else if (type == 5 && format >= 1 && format <= 6) {
                    // Type 5 with format 6 expects AltSingleShowAdapter, the only adapter for
                    // format 6.
                    expected = mopub[format - 1];
                } else if (type == 7 && format == 5) {
                    expected = "Type7SingleShowAdapter";
                }
                AdAdapterBase ad = AdFactory.createAd(app, item(type, format));
                assertEquals(type + "/" + format, expected, ad == null ? null : ad.getClass().getSimpleName());
            }
        }
        // The pair is one the table maps, so the null can come only from the emptied name.
        AdItem nameless = item(1, 1);
        nameless.setName("");
        assertNull(AdFactory.createAd(app, nameless));
    }
}
