/*
 * Requests a pinned home-screen shortcut for the app at most once, keeping a flag in private
 * preferences after a request succeeds.
 */
package android.core.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutHelper {

    private static final String PREFS_NAME = "shortcut";
    /**
     * Set only after the launcher has accepted a pin request.
     */
    private static final String KEY_REQUESTED = "requested";

    /**
     * Asks the launcher, once, to pin a shortcut that opens the app (a launcher adds another icon
     * for every request, even for a shortcut it has pinned already).
     */
    public static void createShortcut(Activity activity, int nameRes, int iconRes) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_REQUESTED, false)) {
            return;
        }
        // The shortcut reuses the app's normal launch intent, so tapping it starts the app as its
        // launcher icon does.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The package name serves as the shortcut id, so every request refers to the same
        // shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, activity.getPackageName())
                .setShortLabel(activity.getString(nameRes))
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(launchIntent)
                .build();
        // requestPinShortcut returns false when the launcher does not support pinning; the flag is
        // then left unset, and the request is made again on the next call.
        if (ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
            preferences.edit().putBoolean(KEY_REQUESTED, true).apply();
        }
    }
}
