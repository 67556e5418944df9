// Stand-in: Google's full-screen ad. Shown as a dialog over an activity holding the unit id; opening
// and closing the dialog are the ad's opened and closed, a tap on it the ad's click.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdRequest.send(context, adListener, new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    // False when there is no activity to show the dialog over.
    public boolean show(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        TextView view = new TextView(context);
        view.setText(adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        adListener.onAdOpened();
        return true;
    }
}
