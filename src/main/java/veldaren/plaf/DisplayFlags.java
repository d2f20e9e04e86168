package veldaren.plaf;

/**
 * Guard holder of the look and feel delegates; every field stays false on the plain path, where
 * flag two reads as set.
 */
final class DisplayFlags {
    static boolean s_flagOne;
    static boolean s_flagTwoCleared;
    static boolean s_bypassed;
    static boolean s_themeEnabled;
    static boolean s_themeDisabled;
    static boolean s_scalingEnabled;

    private DisplayFlags() {
    }

    static boolean isFlagOne() {
        return s_flagOne;
    }

    /**
     * Reads the inverse of s_flagTwoCleared, so the field's default false gives true.
     */
    static boolean isFlagTwo() {
        return !s_flagTwoCleared;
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
