package android.core.support.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.daemon.DaemonLog;
import android.core.support.service.ServiceCallback;
import android.core.support.service.ServiceManager;
import android.core.support.service.config.ServiceBuilder;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Umeng is not initialized under test (its init needs com.umeng.umzid from the asms library), so its
 * calls answer with log lines naming the call; those show what reached the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> umengLog(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void debugStartTurnsOnLogsAndTracksTheStart() {
        ServiceBuilder builder = new ServiceBuilder();
        builder.setContext(app);
        builder.setDebug(true);
        builder.setCallback((ServiceCallback) app);
        ServiceManager.start(builder.build());
        assertTrue(UMConfigure.isDebugLog());
        assertTrue(DaemonLog.enabled);
        // the start's view event (its name hidden, so empty) reached MobclickAgent.onEvent
        assertFalse(umengLog("UMLog").isEmpty());
    }

    @Test
    public void lifecycleTrackerDrivesPageTracking() {
        UMConfigure.setLogEnabled(true);
        Robolectric.buildActivity(Activity.class).setup().pause();
        List<String> log = umengLog("MobclickAgent");
        assertEquals(2, log.size());
        assertTrue(log.get(0).startsWith("onPageStart"));
        assertTrue(log.get(1).startsWith("onPageEnd"));
    }

    @Test
    public void configIsCachedAndTheFetchOfItsHiddenUrlFails() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("", Context.MODE_PRIVATE);
        RemoteConfig config = RemoteConfig.getInstance();
        // nothing cached: fetched from "", which is no url, so nothing arrives
        assertEquals("", config.getConfig(app));
        config.refresh(app);
        Thread.sleep(500);
        assertFalse(prefs.contains(""));

        prefs.edit().putString("", "{\"\":\"b\"}").commit();
        assertEquals("b", config.getConfig(app));
        prefs.edit().putString("", "{\"\":\"c\"}").commit();
        assertEquals("b", config.getConfig(app));
    }
}
