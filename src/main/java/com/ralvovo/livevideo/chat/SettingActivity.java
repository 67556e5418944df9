package com.ralvovo.livevideo.chat;

import android.content.Intent;
import android.core.support.ads.AdsManager;
import android.core.support.analytics.RemoteConfig;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    private static final String emailAddress = StringDecoder.decode("");
    private static final String privacyUrl = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.application_version)).setText(StringDecoder.decode(""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdsManager.getInstance()
                .showAdForActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RemoteConfig.isAdEnabled()) {
            AdsManager.getInstance().showAds();
        }
    }

    public void onEmail(View view) {
        Intent email = new Intent(StringDecoder.decode(""));
        email.putExtra(StringDecoder.decode(""), emailAddress);
        email.putExtra(StringDecoder.decode(""), "");
        email.putExtra(StringDecoder.decode(""), emailAddress);
        email.putExtra(StringDecoder.decode(""), new String[]{emailAddress});
        email.putExtra(StringDecoder.decode(""), "");
        email.setType(StringDecoder.decode(""));
        startActivity(Intent.createChooser(email, StringDecoder.decode("")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPrivacy(View view) {
        WebActivity.launch(getApplicationContext(), privacyUrl);
    }
}
