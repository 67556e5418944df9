/*
 * Dialog-style activity that counts how often it has opened, keeping the count in private shared
 * preferences. Once that count exceeds the configured retry count, it shows a five-second SkipView
 * whose end or a tap closes the screen. Each open reports an event carrying the count. Back
 * presses are ignored for the first ten seconds, and destruction sends FINISH_ACTION as a local
 * broadcast so listeners learn the tip is gone.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.core.support.ads.R;
import android.core.support.ads.utils.AdConfig;
import android.core.support.ads.utils.EventReporter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvovo.livevideo.chat.StringDecoder;

import java.util.HashMap;

public class IntAdTip extends AppCompatActivity {
    public static final String FINISH_ACTION = StringDecoder.decode("");
    private SkipView skipView;
    private long openTime;

    private static int getShowCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // Defaults to 0 when no count has been stored yet.
        return pref.getInt(StringDecoder.decode(""), 0);
    }

    private static void saveShowCount(Context context, int count) {
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        pref.edit().putInt(StringDecoder.decode(""), count).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the window, so it ends only through finish or an accepted
        // back press.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.layout_intad_tip);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        openTime = System.currentTimeMillis();

        int showCount = getShowCount(getApplicationContext());
        // E.g. with retry count 2, opens with stored counts 0, 1 and 2 show no skip view, and the
        // fourth open (count 3) does.
        if (showCount > AdConfig.getInstance().getRetryCount()) {
            setupSkipView();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), "" + showCount);
        EventReporter.sendWithDefaults(StringDecoder.decode(""), params);

        // Increment for next time
        saveShowCount(getApplicationContext(), showCount + 1);
    }

    private void setupSkipView() {
        skipView = findViewById(R.id.skipView);
        // Five-second countdown; the setText call below switches the view from seconds to fixed
        // text.
        skipView.setDuration(5000L);
        skipView.setProgressColor(0xFF3F51B5);
        skipView.setProgressLightColor(0xFFFF4081);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12f);
        skipView.setTextColor(0xFFFF4081);

        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onTick(int progress, boolean finished) {
                if (finished) {
                    finish();
                }
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    @Override
    protected void onPause() { 
        // Suppresses the exit transition animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() { 
        // skipView is set only when the countdown was set up, so it can be null here.
        if (skipView != null) {
            skipView.stop();
        }
        super.onDestroy();
        // Sent after teardown so receivers learn the tip has closed, however it was finished.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                new Intent(FINISH_ACTION));
    }

    public void onClick(View v) { 
        finish();
    }

    @Override
    public void onBackPressed() { 
        long now = System.currentTimeMillis();
        // Back is accepted only after more than 10000 ms since onCreate; earlier presses are
        // dropped.
        if (now - openTime > 10000) {
            super.onBackPressed();
        }
    }

}
