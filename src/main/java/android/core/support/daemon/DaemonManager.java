// SKELETON: to be written
package android.core.support.daemon;

import android.content.Context;

public class DaemonManager {
    public static void init(Context context, Class<?> serviceClass) {
    }
}
