// Stand-in: a plain ad network for the ad types that name none (1, 4 and 7). No ad server is asked:
// a load is answered on the main thread with a placeholder built from the request (its unit id as text),
// or with NETWORK_ERROR while the device is offline.
package standin.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class PlaceholderAd {
    public static final int NETWORK_ERROR = 1000;
    protected final Context context;
    protected final String unitId;
    protected AdEventListener listener;

    PlaceholderAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    listener.onError("Network error", NETWORK_ERROR);
                } else {
                    listener.onLoaded();
                }
            }
        });
    }

    // The placeholder: the unit id as text; a tap on it is the ad's click.
    protected TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setText(unitId);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        return view;
    }
}
