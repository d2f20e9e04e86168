/*
 * Stores the theme key as a client property of the menu, under theme.key.
 */
package pelbetec;

import javax.swing.JPopupMenu;

/**
 * A popup menu drawn in one of the look and feel's themes (the key names the theme).
 */
public class ThemeMenu extends JPopupMenu {
    public static final String THEME_KEY_PROPERTY = "theme.key";

    public void setThemeKey(String themeKey) {
        putClientProperty(THEME_KEY_PROPERTY, themeKey);
    }

    public String getThemeKey() {
        // Returns null until a key is set; the cast assumes that only strings go under this
        // property.
        return (String) getClientProperty(THEME_KEY_PROPERTY);
    }
}
