/*
 * Reports a process-wide enabled flag, which starts false.
 */
package twslaunch.ibgconnect;

public final class RatingValue {
    private static boolean s_enabled;

    private RatingValue() {
    }

    public static boolean isEnabled() {
        return s_enabled;
    }
}
