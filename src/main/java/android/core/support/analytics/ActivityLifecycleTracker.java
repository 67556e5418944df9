/*
 * Registered as the app's activity lifecycle callbacks, it turns each activity's lifecycle into
 * analytics calls.
 */
package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 页面生命周期统计
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the creation report is guarded: its exceptions are printed and ignored, while an
        // exception from the other callbacks reaches the caller.
        try {
            Analytics.getInstance().trackActivityView(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and stopped are paired, so a session covers the time the activity is visible.
        Analytics.getInstance().flurryStartSession(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resumed and paused are paired, so page time covers only the time the activity is in the
        // foreground.
        Analytics.getInstance().trackPageStart(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Analytics.getInstance().trackPageEnd(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Analytics.getInstance().flurryEndSession(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
