/*
 * A component that records the name of the theme it is painted after, and lets that name be
 * changed.
 */
package veldaren.plaf;

/**
 * A component painted after a named theme, such as "Classic".
 */
public interface ThemeKeyed {
    String getThemeKey();

    void setThemeKey(String themeKey);
}
