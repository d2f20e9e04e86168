/*
 * Holds two static boolean flags for the breakdown chart: primaryFlag reads the one that setFlag
 * writes, and secondaryFlag returns the negation of the cleared field.
 */
package feature.ui.breakdownchart;

/**
 * Guard holders of the breakdown chart. The primary flag is false on the plain path until
 * other code sets it; every read of the secondary flag takes the plain path when it reads
 * as set, so its field holds the cleared state.
 */
final class RenderGuard {

    private static boolean s_flag;
    private static boolean s_secondaryCleared;

    private RenderGuard() {
    }

    static boolean primaryFlag() {
        return s_flag;
    }

    static boolean secondaryFlag() {
        return !s_secondaryCleared;
    }

    static void setFlag(boolean flag) {
        s_flag = flag;
    }
}
