// SKELETON: to be written
package android.core.support.service;

public interface ServiceCallback {
}
