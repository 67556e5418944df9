// Stand-in: a full-screen ad of the plain ad network for the ad types that name none (1, 4 and 7).
package standin.ads;

import android.content.Context;

public class SingleShowAd extends PlaceholderAd {

    public SingleShowAd(Context context, String unitId) {
        super(context, unitId);
    }

    public void show() {
        FullScreenAdActivity.show(context, unitId, listener);
    }
}
