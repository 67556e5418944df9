/*
 * A single static switch and tag for the daemon code's log messages.
 */
package android.core.support.daemon;

import android.util.Log;

/**
 * The daemon's log, written only while enabled.
 */
public class DaemonLog {
    private static final String TAG = "Daemon";
    /**
     * Public and not final, so ServiceManager sets it directly from the debug flag.
     */
    public static boolean enabled;

    public static void log(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
