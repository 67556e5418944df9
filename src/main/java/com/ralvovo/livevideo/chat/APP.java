package com.ralvovo.livevideo.chat;

import android.core.support.ads.AdsManager;
import android.core.support.ads.BaseAdsApplication;
import android.core.support.analytics.Analytics;
import android.core.support.daemon.DaemonLog;
import android.core.support.daemon.DaemonManager;
import android.core.support.service.ServiceCallback;
import android.core.support.service.ServiceManager;
import android.core.support.service.config.ServiceBuilder;
import android.core.support.ads.utils.AdLog;

public class APP extends BaseAdsApplication implements ServiceCallback {

    private String adKey;

    @Override
    public void startDaemon() {
        DaemonManager.init(this, KS.class);
        DaemonLog.enabled = false;
    }

    @Override
    public void loadRemoteConfig() {
        String url = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .getString(StringDecoder.decode(""), "");
        AdsManager.getInstance()
                .loadConfig(url, adKey);
    }

    @Override
    protected String getAppId() {
        return StringDecoder.decode("");
    }

    @Override
    protected void setupConfig() {
        AdLog.setEnabled(false);
        Analytics.getInstance()
                .init(this);
        registerActivityLifecycleCallbacks(Analytics.getInstance().getLifecycleCallbacks());
    }

    @Override
    protected void setupAnalytics() {
        ServiceBuilder builder = new ServiceBuilder();
        builder.setContext(this);
        builder.setDebug(false);
        builder.setCallback(this);
        ServiceManager.start(builder.build());
    }

    @Override
    protected void setupNetwork() {
        String url = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .getString(StringDecoder.decode(""), "");
        adKey = readRawResource(this, R.raw.ad_key);
        AdsManager.getInstance()
                .loadConfig(url, adKey);
    }

    @Override
    protected void setupAds() {
        String url = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .getString(StringDecoder.decode(""), "");
        adKey = readRawResource(this, R.raw.ad_key);
        AdsManager.getInstance()
                .loadConfig(url, adKey);

    }
}
