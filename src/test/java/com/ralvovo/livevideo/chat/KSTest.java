/*
 * Checks KS's posting schedule by moving the main looper's shadow clock in exact steps of
 * getInitialDelay and getInterval, counting what Robolectric's NotificationManager shadow records.
 * The first test takes KS from the service start the application made at startup. It checks the
 * first post's title and tap target and expects no further posts once the service is destroyed.
 * The second test checks the count across nine posts.
 */
package com.ralvovo.livevideo.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KSTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartsKsWhichPostsOnItsSchedule() {
        // the service APP.startDaemon asked for
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KS.class.getName(), started.getComponent().getClassName());
        ServiceController<KS> ks = Robolectric.buildService(KS.class, started).create();
        KS service = ks.get();

        // One millisecond short of the initial delay nothing may be posted, and the next
        // millisecond must bring the first post, which pins the boundary exactly.
        idle(service.getInitialDelay() - 1);
        assertEquals(0, notifications.size());
        idle(1);
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        // The intent saved inside the PendingIntent shows that a tap opens SplashActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        idle(service.getInterval());
        assertEquals(2, notifications.size());
        // After destroy, a further interval must leave the count at 2.
        ks.destroy();
        idle(service.getInterval());
        assertEquals(2, notifications.size());
    }

    @Test
    public void ninthRunClearsTheEightBefore() {
        KS service = Robolectric.buildService(KS.class).create().get();
        // The initial delay plus seven intervals covers eight posts: one at the delay and one for
        // each interval.
        idle(service.getInitialDelay() + 7 * service.getInterval());
        assertEquals(8, notifications.size());
        // The ninth post leaves the count at 1, so the eight earlier posts are gone by the time it
        // appears.
        idle(service.getInterval());
        assertEquals(1, notifications.size());
    }
}
