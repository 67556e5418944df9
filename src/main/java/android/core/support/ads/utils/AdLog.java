/*
 * Static logging for the ad code, gated by one switch, plus the network and format names used in
 * event reports.
 */
package android.core.support.ads.utils;

import android.util.Log;

/**
 * The ad library's log, written only while enabled, and the names its reports use.
 */
public class AdLog {
    private static final String TAG = "Ads";
    /**
     * Defaults to false, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static void logInfo(String msg) {
        logInfoTagged(TAG, msg);
    }

    /**
     * Lets a caller log under its own tag; the same switch still gates it.
     */
    public static void logInfoTagged(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logWarning(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The name of an ad type's network.
     */
    public static String getNetworkName(int type) {
        // For example, type 3 gives "network3"; every type is named this way, with no lookup.
        return "network" + type;
    }

    /**
     * The name of an ad format.
     */
    public static String getFormatName(int format) {
        // Formats 1 to 6 have fixed names. Any other value falls through to the default, so 7
        // becomes "format7".
        switch (format) {
            case 1:
                return "banner";
            case 2:
                return "native_banner";
            case 3:
                return "medium_rect";
            case 4:
                return "native";
            case 5:
                return "single_show";
            case 6:
                return "alt_single_show";
            default:
                return "format" + format;
        }
    }
}
