package veldaren.layout;

/**
 * Guard holder of the layouts. On the plain path skipFlag reads 0 and runFlag reads non-zero,
 * which selects the branches that compute the layouts.
 */
final class ViewUtils {
    static int s_skip;
    static int s_run = 1;

    private ViewUtils() {
    }

    static int skipFlag() {
        return s_skip;
    }

    static int runFlag() {
        return s_run;
    }
}
