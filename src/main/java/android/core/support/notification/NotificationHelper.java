/*
 * Wraps the compat notification manager for the given context.
 */
package android.core.support.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications.
 */
public class NotificationHelper {

    private final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        // The manager is fetched once and reused for every later call.
        manager = NotificationManagerCompat.from(context);
    }

    /**
     * 清除本应用的全部通知
     */
    public void cancelAll() {
        manager.cancelAll();
    }
}
