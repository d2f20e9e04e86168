/*
 * A mutable holder of one theme key string; it is null until setThemeKey is called.
 */
package veldaren;

/**
 * The theming of a window: the key of the theme that its menus and panels are painted with.
 */
public class ThemeSupport {
    private String m_themeKey;

    public String getThemeKey() {
        return m_themeKey;
    }

    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }
}
