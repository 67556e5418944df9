// Stand-in: a full-screen ad of the plain ad network for the ad types that name none (1, 4 and 7),
// shown as a dialog over an activity.
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class SingleShowAd extends PlaceholderAd {

    public SingleShowAd(Context context, String unitId) {
        super(context, unitId);
    }

    // False when there is no activity to show the dialog over.
    public boolean show(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(createView(context));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClosed();
            }
        });
        dialog.show();
        listener.onShown();
        return true;
    }
}
