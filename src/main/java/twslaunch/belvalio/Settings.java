/*
 * Holds the theme name in one shared instance; the static accessors read and replace it on the
 * instance they are given.
 */
package twslaunch.belvalio;

/** The launcher's view of the user's look settings: the theme the windows are painted in. */
public class Settings {
    private static final Settings INSTANCE = new Settings();

    /**
     * Read once when the class loads, falling back to "light" when the system property is unset.
     */
    private String m_theme = System.getProperty("tws.theme", "light");

    public static Settings getInstance() {
        return INSTANCE;
    }

    public static String getTheme(Settings settings) {
        return settings.m_theme;
    }

    public static void setTheme(Settings settings, String theme) {
        settings.m_theme = theme;
    }
}
