package com.ralvovo.livevideo.chat;

import android.content.Intent;
import android.core.support.ads.AdsManager;
import android.core.support.ads.listener.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.view.SkipView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private SkipView skipView;
    private long startTime;

    private void setupSkipView() {
        skipView = findViewById(R.id.skip_view);
        skipView.setDuration(5000);
        skipView.setProgressColor(0xffffffff);
        skipView.setProgressLightColor(0xff008577);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12);
        skipView.setTextColor(0xffff4081);
        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onTick(int progress, boolean isOver) {
                if (isOver && !isFinishing()) {
                    finish();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - startTime > 5000) {
            startActivity(new Intent(this, AgeActivity.class));
            AdsManager.getInstance().showAds();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        startTime = System.currentTimeMillis();
        AdsManager.getInstance().preloadAds();
        ((TextView) findViewById(R.id.top_title)).setText(StringDecoder.decode(""));

        AdsManager.getInstance().waitAndShowAd(this, new AdListener() {
            @Override
            public void onAdFinished(BaseAdWrapper ad) {
                startActivity(new Intent(SplashActivity.this, AgeActivity.class));
                finish();
            }
        });
        setupSkipView();
    }

    @Override
    protected void onDestroy() {
        if (skipView != null) skipView.stop();
        super.onDestroy();
    }
}
