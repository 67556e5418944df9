package android.core.support.daemon;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's daemon service.
 */
public class DaemonManager {
    public static void init(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
            DaemonLog.log("started " + serviceClass.getSimpleName());
        } catch (Exception e) {
            // 后台启动服务受限时(Android 8+)放弃本次启动
            DaemonLog.log("cannot start " + serviceClass.getSimpleName() + ": " + e);
        }
    }
}
