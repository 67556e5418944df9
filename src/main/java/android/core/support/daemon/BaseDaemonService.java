// SKELETON: to be written
package android.core.support.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseDaemonService extends Service {
    public abstract void initialize();

    public abstract void doWork();

    public abstract void release();

    public abstract long getInitialDelay();

    public abstract long getInterval();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
