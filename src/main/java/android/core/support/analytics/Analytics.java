/*
 * Singleton that sends analytics calls to Umeng, Facebook App Events and Flurry. init must run
 * first: it configures Umeng and Flurry from string resources and starts a remote config refresh.
 * The multi-platform methods then stamp each event's parameters with the value RemoteConfig
 * currently holds and pass the same map to every platform. Most SDK calls are wrapped so their
 * exceptions are printed rather than thrown.
 */
package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ralvovo.livevideo.chat.StringDecoder;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    /**
     * One tracker instance is created with the singleton and handed out by getLifecycleCallbacks.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker();

    private Analytics() {
    }

    /**
     * 获取实例
     */
    public static Analytics getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(final Context context) {
        try {
            UMConfigure.init(context, context.getString(R.string.umeng_app_key),
                    context.getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, null);
            // In manual mode, Umeng records pages only through the onPageStart and onPageEnd calls
            // in trackPageStart and trackPageEnd.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            new FlurryAgent.Builder()
                    .build(context, context.getString(R.string.flurry_api_key));

            // Starts a background download of the remote config so later events can carry its
            // value.
            RemoteConfig.getInstance().refresh(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flurryEndSession(Activity activity) {
        try{
            FlurryAgent.onEndSession(activity);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 页面统计结束
     */
    public void trackPageEnd(Activity activity) {
        try {
            // The page name is the activity's simple class name, the same as in trackPageStart, so
            // the start and end carry matching names.
            MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
            MobclickAgent.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面统计开始
     */
    public void trackPageStart(Activity activity) {
        try {
            MobclickAgent.onPageStart(activity.getClass().getSimpleName());
            MobclickAgent.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flurryStartSession(Activity activity) {
        try {
            FlurryAgent.onStartSession(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递自定义事件
     */
    public void trackUmengEvent(Context context, String eventName, Map<String, String> parameters) {
        try {
            MobclickAgent.onEvent(context, eventName, parameters);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取远程配置的值
     */
    private String fetchConfigValue(Context context) {
        return RemoteConfig.getInstance().getConfig(context);
    }

    /**
     * Facebook SDK是否已经初始化
     */
    private boolean isFacebookInitialized() {
        return FacebookSdk.isInitialized();
    }

    /**
     * facebook 自定义事件
     */
    public void trackFacebookEvent(Context context, String eventName, Map<String, String> parameters) {
        // While the Facebook SDK is uninitialized, events are dropped, not queued.
        if (!isFacebookInitialized()) {
            return;
        }

        try {
            // Logged with a value of 1.0 and the parameters copied into a Bundle.
            AppEventsLogger.newLogger(context).logEvent(eventName, 1.0, toBundle(parameters));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计自定义事件(多平台)
     */
    public void trackEvent(Context context, String eventName, Map<String, String> parameters) {
        // Writes into the caller's map, so the map must be mutable and the caller sees the extra
        // entry afterwards. The value is an empty string until a remote config has been loaded.
        parameters.put(StringDecoder.decode(""), fetchConfigValue(context));

        trackUmengEvent(context, eventName, parameters);
        trackFacebookEvent(context, eventName, parameters);
        trackFlurryEvent(eventName, parameters);
    }

    /**
     * 统计页面查看
     */
    public void trackActivityView(final Activity activity) {
        trackActivityView(activity, activity.getClass().getSimpleName());
    }

    public void trackActivityView(final Context context, final String name) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(StringDecoder.decode(""), name);
        parameters.put(StringDecoder.decode(""), fetchConfigValue(context));
        // The same map goes to all three platforms.
        trackUmengEvent(context, StringDecoder.decode(""), parameters);
        trackFacebookEvent(context, StringDecoder.decode(""), parameters);
        trackFlurryEvent(StringDecoder.decode(""), parameters);
    }

    /**
     * 统计单一事件
     */
    public void trackSimpleEvent(Context context, String eventName) {
        Map<String, String> parameters = new HashMap<>();
        // String concatenation turns a null event name into the text "null" rather than a null
        // value.
        parameters.put(StringDecoder.decode(""), "" + eventName);
        parameters.put(StringDecoder.decode(""), fetchConfigValue(context));
        trackUmengEvent(context, StringDecoder.decode(""), parameters);
        trackFacebookEvent(context, StringDecoder.decode(""), parameters);
        // Flurry is called directly here, outside the try/catch that trackFlurryEvent adds.
        FlurryAgent.logEvent(StringDecoder.decode(""), parameters);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public void trackFlurryEvent(String eventName, Map<String, String> parameters) {
        try {
            FlurryAgent.logEvent(eventName, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        // Each entry is copied as a string; an empty map gives an empty Bundle.
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

}
