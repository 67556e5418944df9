// SKELETON: to be written
package com.ralvovo.livevideo.chat;

import android.content.Context;

public class NotificationHelper {
    public static void showNotification(Context context) {
    }
}
