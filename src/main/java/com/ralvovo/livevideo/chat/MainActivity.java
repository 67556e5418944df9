package com.ralvovo.livevideo.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.core.support.ads.AdsManager;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.listener.AdListener;
import android.core.support.utils.RatingDialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import pl.tajchert.sample.DotsTextView;

public class MainActivity extends BaseActivity {

    private RippleBackground rippleView;
    private View statusView;
    private View tapButton;
    private DotsTextView dotsText;

    private boolean checkPermissions() {
        int firstResult = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        int secondResult = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        int thirdResult = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (firstResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }
        if (thirdResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }
        if (secondResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(StringDecoder.decode(""));
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitAppActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rippleView = findViewById(R.id.content);
        statusView = findViewById(R.id.status_text);
        tapButton = findViewById(R.id.tap);
        dotsText = findViewById(R.id.status_text_1);
        tapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setClickable(false);
                view.setFocusable(false);
                rippleView.startRippleAnimation();
                view.setVisibility(View.GONE);
                dotsText.start();
                handler.removeCallbacksAndMessages(null);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdsManager.getInstance()
                                .showAdNow(MainActivity.this, new AdListener() {
                                    @Override
                                    public void onAdFinished(BaseAdWrapper ad) {
                                        startActivity(new Intent(MainActivity.this, VideoActivity.class));
                                    }
                                });
                        tapButton.setVisibility(View.VISIBLE);
                        rippleView.stopRippleAnimation();
                        dotsText.stop();
                        view.setClickable(true);
                        view.setFocusable(true);
                    }
                }, 3000);
            }
        });
        checkPermissions();
        enableHomeButton();
        showAdDelayed(this);
    }

    private void showAdDelayed(final Activity activity) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showAdForActivity(activity);
            }
        }, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ExitAppActivity.getLaunchCount(this) > 2) {
            RatingDialog.showIfNeeded(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        tapButton.setVisibility(View.VISIBLE);
        rippleView.stopRippleAnimation();
        dotsText.stop();
    }
}
