package com.ralvovo.livevideo.chat;

import android.core.support.analytics.Analytics;
import android.core.support.daemon.BaseDaemonService;
import android.core.support.notification.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class KS extends BaseDaemonService {

    private int launchCount;

    @Override
    public void initialize() {
        Analytics.getInstance()
                .trackActivityView(this, KS.class.getSimpleName());
        launchCount = 0;
    }

    @Override
    public void doWork() {
        try {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            launchCount++;
            // After more than eight runs the counter starts over.
            if (launchCount > 8) {
                notificationHelper.cancelAll();
                launchCount = 0;
            }
            com.ralvovo.livevideo.chat.NotificationHelper.showNotification(this);
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), launchCount + "");
            Analytics.getInstance()
                    .trackEvent(getApplicationContext(), StringDecoder.decode(""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public long getInitialDelay() {
        return 2 * 60 * 1000;
    }

    @Override
    public long getInterval() {
        return 30 * 60 * 1000;
    }

}
