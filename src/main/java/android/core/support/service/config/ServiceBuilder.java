/*
 * A mutable builder for ServiceManager's configuration.
 */
package android.core.support.service.config;

import android.content.Context;
import android.core.support.service.ServiceCallback;

/**
 * Collects what ServiceManager.start needs.
 */
public class ServiceBuilder {

    /**
     * build hands out this same object every time, so a setter called after build still changes
     * the config that was returned.
     */
    private final ServiceConfig config = new ServiceConfig();

    public void setContext(Context context) {
        config.context = context;
    }

    public void setDebug(boolean debug) {
        config.debug = debug;
    }

    public void setCallback(ServiceCallback callback) {
        config.callback = callback;
    }

    public ServiceConfig build() {
        return config;
    }

    public static class ServiceConfig {
        public Context context;
        public boolean debug;
        public ServiceCallback callback;
    }
}
