// SKELETON: to be written
package android.core.support.service.config;

import android.content.Context;
import android.core.support.service.ServiceCallback;

public class ServiceBuilder {
    public void setContext(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public void setCallback(ServiceCallback callback) {
    }

    public ServiceConfig build() {
        return new ServiceConfig();
    }

    public static class ServiceConfig {
    }
}
