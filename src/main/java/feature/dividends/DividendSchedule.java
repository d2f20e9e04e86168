/*
 * A global on/off switch held in one volatile flag. The flag records "disabled", so its default of
 * false leaves the feature on, and isEnabled and isDisabled always disagree.
 */
package feature.dividends;

/**
 * Switch of the dividend schedule handling; it stays on unless the program turns it off.
 */
public final class DividendSchedule {

    private static volatile boolean s_disabled;

    private DividendSchedule() {
    }

    public static boolean isEnabled() {
        return !s_disabled;
    }

    public static boolean isDisabled() {
        return s_disabled;
    }

    public static void setEnabled(boolean enabled) {
        s_disabled = !enabled;
    }
}
