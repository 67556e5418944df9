// Stand-in: Google's banner view. A load shows a placeholder of the requested size holding the unit id;
// a tap on it is the ad's click.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK's loadAd(AdRequest), this takes no request and needs an AdListener set, which
     * the SDK leaves optional.
     */
    public void loadAd() {
        AdRequest.send(getContext(), adListener, new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(getContext());
                view.setText(adUnitId);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked();
                    }
                });
                removeAllViews();
                addView(view, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()), Gravity.CENTER));
                adListener.onAdLoaded();
            }
        });
    }
}
