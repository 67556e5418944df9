/*
 * A started service that runs subclass hooks in a fixed order: initialize on create, then doWork
 * after the first delay and at each interval after that, then release on destroy.
 */
package android.core.support.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * A service that runs doWork() after getInitialDelay() and then every getInterval() while it lives.
 */
public abstract class BaseDaemonService extends Service {

    /**
     * Bound to the main looper, so doWork runs on the main thread and a long task there stalls the
     * UI.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable work = new Runnable() {
        @Override
        public void run() {
            DaemonLog.log(getClass().getSimpleName() + " doWork");
            doWork();
            // Rescheduling after doWork measures the interval from the end of each run, so runs
            // never overlap.
            handler.postDelayed(this, getInterval());
        }
    };

    public abstract void initialize();

    public abstract void doWork();

    public abstract void release();

    public abstract long getInitialDelay();

    public abstract long getInterval();

    @Override
    public void onCreate() {
        super.onCreate();
        DaemonLog.log(getClass().getSimpleName() + " created");
        initialize();
        // The first run comes only after initialize has returned.
        handler.postDelayed(work, getInitialDelay());
    }

    @Override
    public void onDestroy() {
        // Pending runs are removed before release, so doWork is never called on a released
        // subclass.
        handler.removeCallbacks(work);
        release();
        DaemonLog.log(getClass().getSimpleName() + " destroyed");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through startService.
        return null;
    }
}
