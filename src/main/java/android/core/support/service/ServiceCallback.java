package android.core.support.service;

/**
 * Marks the object the service side is started for (the application).
 */
public interface ServiceCallback {
}
