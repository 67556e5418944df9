/*
 * Walks the app's screens under Robolectric. Each test opens an activity, taps its views and
 * advances the main looper's shadow clock. It then reads the next activity started, the dialogs
 * and toasts shown, and the stored launch counts. open and started pair each wait with a check,
 * and answer clicks a button of the latest AlertDialog and lets its effect run.
 */
package com.ralvovo.livevideo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.core.support.utils.RatingDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.skyfishjy.library.RippleBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import pl.tajchert.sample.DotsTextView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Animations (the splash countdown, the ripple) run on the looper clock, not ahead of it. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the first frame attaches the views
        return activity;
    }

    /** Runs the looper for ms and names the screen started meanwhile, if any. */
    private static String started(Activity from, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // getNextStartedActivity consumes the intent, so a later call sees only later starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The click goes through the dialog's own button, and the following 100 ms let the
        // resulting dismiss or start run.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    @Test
    @Config(instrumentedPackages = "com.ralvovo.livevideo.chat") // its clock is then the looper's
    public void splashOpensAgeBeforeItsCountdownEndsAndSkipOpensItAfterFiveSeconds() {
        SplashActivity splash = open(SplashActivity.class);
        View skip = splash.findViewById(R.id.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Age must start within about 4950 ms of opening (50 in open plus 4900), before the
        // countdown ends, and the splash must be finishing.
        assertEquals(AgeActivity.class.getName(), started(splash, 4900));
        assertTrue(splash.isFinishing());
        // At about 4950 ms this tap starts nothing; 200 ms later, past 5 s, the second tap opens
        // Age at once.
        skip.performClick();
        assertNull(started(splash, 200));
        skip.performClick();
        assertEquals(AgeActivity.class.getName(), started(splash, 0));
    }

    @Test
    public void ageContinueOpensGender() {
        AgeActivity age = open(AgeActivity.class);
        age.findViewById(R.id.btn_continue).performClick();
        assertEquals(GenderActivity.class.getName(), started(age, 100));
        assertTrue(age.isFinishing());
    }

    @Test
    public void genderMarksTheIconNeedsANameOpensMainAndAsksForAShortcut() {
        GenderActivity gender = open(GenderActivity.class);
        assertTrue(((ViewGroup) gender.findViewById(android.R.id.content)).getChildAt(0) instanceof FullScrollView);
        ImageView male = gender.findViewById(R.id.male);
        ImageView female = gender.findViewById(R.id.female);
        female.performClick();
        // Selection swaps the drawables: the tapped icon gets ic_selected and the other gets
        // ic_unselected.
        assertEquals(R.drawable.ic_selected, shadowOf(female.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_unselected, shadowOf(male.getDrawable()).getCreatedFromResId());

        View next = gender.findViewById(R.id.btn_continue);
        int toasts = ShadowToast.shownToastCount();
        // With the name field still empty, continue shows one toast and starts nothing.
        next.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(started(gender, 100));
        ((EditText) gender.findViewById(R.id.name)).setText("Sam");
        next.performClick();
        assertEquals(MainActivity.class.getName(), started(gender, 100));

        // Continuing with a name also left one pinned shortcut, and that shortcut opens
        // SplashActivity.
        List<ShortcutInfo> pinned = gender.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(SplashActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void mainAsksPermissionsTapsIntoVideoAndLeadsToSettingsAndExit() {
        MainActivity main = open(MainActivity.class);
        // Opening the screen requests permissions with request code 4.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity; consuming it here
        // keeps started below from seeing it.
        shadowOf(main).getNextStartedActivity(); // the permission request
        View tap = main.findViewById(R.id.tap);
        tap.performClick();
        assertEquals(View.GONE, tap.getVisibility());
        assertTrue(((RippleBackground) main.findViewById(R.id.content)).isRippleAnimationRunning());
        assertTrue(((DotsTextView) main.findViewById(R.id.status_text_1)).isPlaying());
        // The video screen opens between 2900 and 3100 ms after the tap, and the tap view becomes
        // visible again.
        assertNull(started(main, 2900));
        assertEquals(VideoActivity.class.getName(), started(main, 200));
        assertEquals(View.VISIBLE, tap.getVisibility());
        assertEquals(1, ((ViewGroup) open(VideoActivity.class).findViewById(android.R.id.content)).getChildCount());

        // Home-as-up is enabled, yet the home item opens Settings instead of going up.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(SettingActivity.class.getName(), started(main, 0));
        // Back opens the exit screen and finishes the main screen.
        main.onBackPressed();
        assertEquals(ExitAppActivity.class.getName(), started(main, 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainAsksForARatingOnlyAfterMoreThanTwoLaunches() {
        // A count of 2 shows no dialog and a count of 3 shows one, so the rating needs more than
        // two launches.
        ExitAppActivity.saveLaunchCount(app, 2);
        open(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        ExitAppActivity.saveLaunchCount(app, 3);
        open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingAsksAgainAfterLaterButNotAfterRatingWhichOpensTheStorePage() {
        VideoActivity screen = open(VideoActivity.class);
        RatingDialog.showIfNeeded(screen);
        // Later dismisses the dialog, and the next showIfNeeded shows it again.
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        RatingDialog.showIfNeeded(screen);
        AlertDialog rated = answer(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens the market details page for this package through ACTION_VIEW.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        RatingDialog.showIfNeeded(screen);
        // After rating, showIfNeeded shows no new dialog, so the latest dialog is still the rated
        // one.
        assertSame(rated, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitShowsVisitsAndClosesTheAppOnlyWhenConfirmed() {
        ExitAppActivity.saveLaunchCount(app, 7);
        ExitAppActivity exit = open(ExitAppActivity.class);
        // The visit count shows the saved launch count of 7.
        assertEquals("7", ((TextView) exit.findViewById(R.id.visit_count)).getText().toString());
        exit.findViewById(R.id.action_exit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        // Cancel keeps the screen open; back then raises a confirmation too, and only the positive
        // button finishes the screen.
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void settingsSendsFeedbackOpensPrivacyAndUpCloses() {
        SettingActivity settings = open(SettingActivity.class);
        // Rows are found by position in the version row's parent: row 1 sends feedback through a
        // chooser, and row 2 opens WebActivity.
        ViewGroup list = (ViewGroup) settings.findViewById(R.id.application_version).getParent();
        list.getChildAt(1).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        list.getChildAt(2).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity.launch always adds FLAG_ACTIVITY_NEW_TASK.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sameDayComparesTheDayOfTheMonth() {
        long now = Calendar.getInstance().getTimeInMillis();
        assertTrue(ExitAppActivity.isSameDayAsToday(now));
        // 36 hours back always lands on an earlier calendar day, whatever the hour is now.
        assertFalse(ExitAppActivity.isSameDayAsToday(now - 36 * 60 * 60 * 1000L));
    }
}
