// SKELETON: to be written
package android.core.support.notification;

import android.content.Context;

public class NotificationHelper {
    public NotificationHelper(Context context) {
    }

    public void cancelAll() {
    }
}
