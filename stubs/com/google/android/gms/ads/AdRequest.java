// Stand-in: Google's ad request. No ad server is asked: a load is answered on the main thread,
// with ERROR_CODE_NETWORK_ERROR while the device is offline, else with a placeholder built from the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    static void send(final Context context, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Connectivity alone decides here; unlike in the SDK, an online load never fails,
                // for example with ERROR_CODE_NO_FILL.
                if (info == null || !info.isConnected()) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                } else {
                    onLoaded.run();
                }
            }
        });
    }
}
