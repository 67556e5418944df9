/*
 * Builds the parameter map for click, impression and failure events and sends each one through
 * Analytics with the manager's context.
 */
package android.core.support.ads.utils;

import android.core.support.ads.AdsManager;
import android.core.support.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad library's events through Analytics.
 */
public class EventReporter {

    public static void reportClick(String network, String format, String name) {
        sendWithDefaults("ad_click", adParams(network, format, name));
    }

    public static void reportImpression(String network, String format, String name) {
        sendWithDefaults("ad_impression", adParams(network, format, name));
    }

    /**
     * Adds "code" and "error" to the usual three keys. Both are passed as strings, so a numeric
     * code must be converted by the caller.
     */
    public static void sendDetailedEvent(String network, String format, String name, String code, String error) {
        Map<String, String> params = adParams(network, format, name);
        params.put("code", code);
        params.put("error", error);
        sendWithDefaults("ad_failed", params);
    }

    /**
     * Sends the event with the app's own parameters added by Analytics.
     */
    public static void sendWithDefaults(String name, Map<String, String> params) {
        // Any exception, including one from getting the manager or Analytics, is printed and
        // swallowed, so reporting never throws back into ad code.
        try {
            Analytics.getInstance().trackEvent(AdsManager.getInstance().getContext(), name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> adParams(String network, String format, String name) {
        Map<String, String> params = new HashMap<>();
        // The network goes under "category" and the format under "status", so anything reading
        // these events must use those keys.
        params.put("category", network);
        params.put("status", format);
        params.put("name", name);
        return params;
    }
}
