package com.ralvovo.livevideo.chat;

import android.app.Activity;
import android.content.Intent;
import android.core.support.ads.AdsManager;
import android.core.support.ads.listener.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.utils.ShortcutHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class GenderActivity extends BaseActivity {

    private ImageView maleIcon;
    private ImageView femaleIcon;

    private void showAdDelayed(final Activity activity) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showAdForActivity(activity);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        AdsManager.getInstance()
                .showAdNow(this, new AdListener() {
                    @Override
                    public void onAdFinished(BaseAdWrapper ad) {
                        startActivity(new Intent(GenderActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }

    public void onClick(View view) {
        maleIcon.setImageResource(view == maleIcon ? R.drawable.ic_selected : R.drawable.ic_unselected);
        femaleIcon.setImageResource(view == femaleIcon ? R.drawable.ic_selected : R.drawable.ic_unselected);
        AdsManager.getInstance()
                .showAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        final EditText input = findViewById(R.id.name);
        maleIcon = findViewById(R.id.male);
        femaleIcon = findViewById(R.id.female);

        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(
                        input.getText()
                                .toString())) {
                    Toast.makeText(view.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    onBackPressed();
                }
            }
        });
        ShortcutHelper.createShortcut(this, R.string.app_name, R.drawable.ic_launcher);

        showAdDelayed(this);
    }
}
