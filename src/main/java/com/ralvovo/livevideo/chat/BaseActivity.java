/*
 * Base activity that owns a main-thread handler and turns the action bar's home button into a way
 * into settings.
 */
package com.ralvovo.livevideo.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses post work through this handler; onDestroy clears it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected void enableHomeButton() {
        // The action bar may be missing (for example with a no-action-bar theme), so the button is
        // set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens SettingActivity instead of navigating up, and returning true stops
        // further handling.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so nothing posted by a subclass
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
