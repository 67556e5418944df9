// Stand-in: a view ad of the plain ad network for the ad types that name none (1, 4 and 7).
package standin.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ViewAd extends PlaceholderAd {
    public static final int BANNER = 50;
    public static final int RECTANGLE = 250;
    private final int heightDp;

    public ViewAd(Context context, String unitId, int heightDp) {
        super(context, unitId);
        this.heightDp = heightDp;
    }

    public View getView() {
        TextView view = createView(context);
        view.setHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
