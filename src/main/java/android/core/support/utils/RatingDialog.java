/*
 * Shows a rating prompt only until the user taps Rate, and keeps that answer in private
 * preferences.
 */
package android.core.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class RatingDialog {

    /**
     * The preference file and key together record whether the user has tapped Rate; no other
     * choice is stored.
     */
    private static final String PREFS_NAME = "rating";
    private static final String KEY_ANSWERED = "answered";

    /**
     * Asks to rate the app until the user does; "later" or dismissing asks again next time.
     */
    public static void showIfNeeded(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the user has tapped Rate, this returns before any dialog is built.
        if (preferences.getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the store is opened, so the prompt stays gone
                        // even if the user leaves the store page without rating.
                        preferences.edit().putBoolean(KEY_ANSWERED, true).apply();
                        openStorePage(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
