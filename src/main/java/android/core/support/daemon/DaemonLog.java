// SKELETON: to be written
package android.core.support.daemon;

public class DaemonLog {
    public static boolean enabled;
}
