/*
 * Holds two static int counters that stay zero until something in the package assigns them, read
 * through skipFlag and runFlag.
 */
package veldaren.layout;

/** Guard holder of the layouts; both flags read 0 on the plain path. */
final class ViewUtils {
    static int s_skip;
    static int s_run;

    private ViewUtils() {
    }

    static int skipFlag() {
        return s_skip;
    }

    static int runFlag() {
        return s_run;
    }
}
