// SKELETON: to be written
package android.core.support.service;

import android.core.support.service.config.ServiceBuilder;

public class ServiceManager {
    public static void start(ServiceBuilder.ServiceConfig config) {
    }
}
