/*
 * Detects macOS from the os.name system property; a missing property counts as not macOS.
 */
package twslaunch.jutils;

import java.util.Locale;

public final class OsUtils {
    private OsUtils() {
    }

    public static boolean isMacOs() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    }
}
