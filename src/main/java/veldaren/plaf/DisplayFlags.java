package veldaren.plaf;

/**
 * Guard holder of the look and feel delegates; every flag stays false on the plain path.
 */
final class DisplayFlags {
    static boolean s_flagOne;
    static boolean s_flagTwo;
    static boolean s_bypassed;
    static boolean s_themeEnabled;
    static boolean s_themeDisabled;
    static boolean s_scalingEnabled;

    private DisplayFlags() {
    }

    static boolean isFlagOne() {
        return s_flagOne;
    }

    static boolean isFlagTwo() {
        return s_flagTwo;
    }

    static boolean isBypassed() {
        return s_bypassed;
    }

    static boolean isThemeEnabled() {
        return s_themeEnabled;
    }

    static boolean isThemeDisabled() {
        return s_themeDisabled;
    }

    static boolean isScalingEnabled() {
        return s_scalingEnabled;
    }
}
