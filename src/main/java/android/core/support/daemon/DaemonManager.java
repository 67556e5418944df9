/*
 * A single entry point that starts a given service class and logs that it did so.
 */
package android.core.support.daemon;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's daemon service.
 */
public class DaemonManager {
    public static void init(Context context, Class<?> serviceClass) {
        // Uses startService, so the service keeps running until it is stopped rather than ending
        // with any caller.
        context.startService(new Intent(context, serviceClass));
        DaemonLog.log("started " + serviceClass.getSimpleName());
    }
}
