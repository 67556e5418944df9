package com.ralvovo.livevideo.chat;

import android.content.Intent;
import android.core.support.ads.AdsManager;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.listener.AdListener;
import android.os.Bundle;
import android.view.View;

public class AgeActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        AdsManager.getInstance()
                .showAdNow(this, new AdListener() {
                    @Override
                    public void onAdFinished(BaseAdWrapper ad) {
                        startActivity(new Intent(AgeActivity.this, GenderActivity.class));
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
