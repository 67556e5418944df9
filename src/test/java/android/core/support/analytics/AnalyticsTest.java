/*
 * Starts the service layer and the activity lifecycle, then checks what Umeng and Facebook wrote
 * to Robolectric's ShadowLog. A final test checks that RemoteConfig serves a cached value. Tests
 * that read logs first turn SDK logging on or clear ShadowLog, so that only lines from the action
 * under test count.
 */
package android.core.support.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.daemon.DaemonLog;
import android.core.support.service.ServiceCallback;
import android.core.support.service.ServiceManager;
import android.core.support.service.config.ServiceBuilder;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Umeng's and Facebook's calls show in their own logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the message of each captured line for the tag; earlier lines stay until
     * ShadowLog.clear is called.
     */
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
        // The cast needs the test application to implement ServiceCallback and throws
        // ClassCastException otherwise.
        builder.setCallback((ServiceCallback) app);
        ServiceManager.start(builder.build());
        assertTrue(UMConfigure.isDebugLog());
        assertTrue(DaemonLog.enabled);
        // the start's view event (its name hidden, so empty) reached MobclickAgent.onEvent
        assertFalse(umengLog("UMLog").isEmpty());
    }

    @Test
    public void lifecycleTrackerDrivesPageTracking() throws InterruptedException {
        // Logging is turned on and the log cleared, so only this activity's session lines count.
        UMConfigure.setLogEnabled(true);
        ShadowLog.clear();
        Robolectric.buildActivity(Activity.class).setup().pause();
        // MobclickAgent.onResume opened (or went on with) Umeng's session, which it logs from its worker
        for (int i = 0; i < 100 && umengLog("MobclickAgent").isEmpty(); i++) {
            Thread.sleep(30);
        }
        assertFalse(umengLog("MobclickAgent").isEmpty());
    }

    @Test
    public void startInitializesUmengAndFacebookTakesEvents() {
        // Runs what the application's start posted to the main looper before its effects are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(UMConfigure.getInitStatus());
        // the system creates the manifest's providers at start; Robolectric leaves that to the caller
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        assertTrue(FacebookSdk.isInitialized());
        // Debug mode and the APP_EVENTS behaviour are turned on before trackEvent, so that
        // Facebook writes the event to the log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        Analytics.getInstance().trackEvent(app, "chat_started", new HashMap<>());
        // AppEventsLogger took the event (and refused it: its parameter's key is the hidden "")
        assertFalse(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").isEmpty());
    }

    @Test
    public void configIsCachedAndTheFetchOfItsHiddenUrlFails() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("", Context.MODE_PRIVATE);
        RemoteConfig config = RemoteConfig.getInstance();
        // nothing cached: fetched from "", which is no url, so nothing arrives
        assertEquals("", config.getConfig(app));
        // refresh fetches in the background, and the 500 ms of real time give it the chance to
        // store something before the check.
        config.refresh(app);
        Thread.sleep(500);
        assertFalse(prefs.contains(""));

        // commit writes synchronously, so getConfig sees the value at once.
        prefs.edit().putString("", "{\"\":\"b\"}").commit();
        assertEquals("b", config.getConfig(app));
        // The first value read is kept in memory, so the newer stored value is not returned.
        prefs.edit().putString("", "{\"\":\"c\"}").commit();
        assertEquals("b", config.getConfig(app));
    }
}
