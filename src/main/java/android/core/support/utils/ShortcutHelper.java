// SKELETON: to be written
package android.core.support.utils;

import android.app.Activity;

public class ShortcutHelper {
    public static void createShortcut(Activity activity, int nameRes, int iconRes) {
    }
}
