/*
 * Keeps the locale used for the program's texts.
 */
package twslaunch.ji18n;

import java.util.Locale;

/** The locale the program's texts are shown in. */
public final class LocaleManager {
    /**
     * Captured when the class loads; a later Locale.setDefault does not change it.
     */
    private static Locale s_locale = Locale.getDefault();

    private LocaleManager() {
    }

    public static Locale getLocale() {
        return s_locale;
    }

    public static void setLocale(Locale locale) {
        s_locale = locale;
    }
}
