/*
 * Applies the debug flag to the analytics and daemon logs, then reports one start of the app under
 * the callback's class name.
 */
package android.core.support.service;

import android.core.support.analytics.Analytics;
import android.core.support.daemon.DaemonLog;
import android.core.support.service.config.ServiceBuilder;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics service side for the app.
 */
public class ServiceManager {

    /**
     * A null config.callback throws inside the try below, where it is only printed; a null config
     * throws before the try is reached.
     */
    public static void start(ServiceBuilder.ServiceConfig config) {
        // 调试模式打开统计SDK与守护服务的日志
        UMConfigure.setLogEnabled(config.debug);
        // Writes DaemonLog's public switch directly, so daemon logging follows the same debug
        // flag.
        DaemonLog.enabled = config.debug;
        try {
            // 以回调方(应用)的名字统计一次启动，与KS统计自身启动相同
            Analytics.getInstance().trackActivityView(config.context, config.callback.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
