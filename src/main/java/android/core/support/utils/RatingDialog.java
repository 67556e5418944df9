// SKELETON: to be written
package android.core.support.utils;

import android.app.Activity;

public class RatingDialog {
    public static void showIfNeeded(Activity activity) {
    }
}
