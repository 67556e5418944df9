package com.ralvovo.livevideo.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.core.support.ads.AdsManager;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ExitAppActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        ExitDialogFragment dialogFragment = new ExitDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_app);

        ((TextView) findViewById(R.id.visit_count)).setText(getLaunchCount(getApplicationContext()) + "");
        findViewById(R.id.action_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdsManager.getInstance()
                .showAdForActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void recordLaunch(Context context) {
        if (isSameDayAsToday(getLastVisitTime(context))) {
            saveLaunchCount(context, getLaunchCount(context) + 1);
        } else {
            saveLaunchCount(context, 1);
        }
        saveLastVisitTime(context, System.currentTimeMillis());
    }

    public static int getLaunchCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        return preferences.getInt(StringDecoder.decode(""), 0);
    }

    public static long getLastVisitTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        return preferences.getLong(StringDecoder.decode(""), 0);
    }

    public static boolean isSameDayAsToday(long timestamp) {
        Calendar today = Calendar.getInstance();
        Time time = new Time();
        time.set(timestamp);
        int thenDay = time.monthDay;
        return today.get(Calendar.DAY_OF_MONTH) == thenDay && today.get(Calendar.MONTH) == time.month
                && today.get(Calendar.YEAR) == time.year;
    }

    public static void saveLaunchCount(Context context, int count) {
        context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .edit()
                .putInt(StringDecoder.decode(""), count)
                .apply();
    }

    public static void saveLastVisitTime(Context context, long timemillis) {
        context.getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .edit()
                .putLong(StringDecoder.decode(""), timemillis)
                .apply();
    }
}
