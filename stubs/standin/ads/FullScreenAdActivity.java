// Stand-in: the screen the stand-in ad networks show a full-screen ad in, started from an activity or
// the application context: the unit id as text; a tap on it is the ad's click, closing it the ad's close.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class FullScreenAdActivity extends Activity {
    private static AdEventListener starting;
    private AdEventListener listener;

    public static void show(Context context, String unitId, AdEventListener listener) {
        starting = listener;
        context.startActivity(new Intent(context, FullScreenAdActivity.class)
                .putExtra(Intent.EXTRA_TEXT, unitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = starting;
        starting = null;
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        setContentView(view);
        listener.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener.onClosed();
    }
}
