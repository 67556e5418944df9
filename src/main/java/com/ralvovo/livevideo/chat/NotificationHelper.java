/*
 * Posts a new notification on each call, creating the channel on Android 8 and later, with a tap
 * that opens SplashActivity.
 */
package com.ralvovo.livevideo.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notification, opening the splash screen when tapped.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "app";
    /**
     * Static and starting at 0, so ids count 1, 2, 3 and so on while the process lives. A new
     * process starts again at 1, and its notifications then replace earlier ones with the same id.
     */
    private static int notificationId;

    public static void showNotification(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Android 8 and later drop notifications that have no channel. Creating a channel that
        // already exists does not make a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from Android 6, so older versions pass no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Every call uses request code 0 and an equal intent, so all of these notifications share
        // one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        // setAutoCancel removes each notification when it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // 每次一条新通知，KS运行八次后全部清除
        manager.notify(++notificationId, notification);
    }
}
