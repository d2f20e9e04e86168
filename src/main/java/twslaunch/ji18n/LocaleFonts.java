/*
 * Decides from LocaleManager's current locale whether bold fonts are skipped.
 */
package twslaunch.ji18n;

import java.util.Locale;
import java.util.Set;

/** Font rules of the program's language. */
public final class LocaleFonts {
    private static final Set<String> NO_BOLD_LANGUAGES = Set.of("zh", "ja", "ko");

    private LocaleFonts() {
    }

    /** The ideographic scripts are not shown in bold: their bold glyphs run together at table sizes. */
    public static boolean skipBold() {
        Locale locale = LocaleManager.getLocale();
        // Only the language counts: Locale.JAPAN, language "ja", gives true; a null locale gives
        // false.
        return locale != null && NO_BOLD_LANGUAGES.contains(locale.getLanguage());
    }
}
