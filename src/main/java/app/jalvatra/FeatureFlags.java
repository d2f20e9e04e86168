package app.jalvatra;

/** Switches of the JalvaTra risk measures; off unless the program turns them on. */
public final class FeatureFlags {
    private static boolean enabled;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
