/*
 * A JMenu titled with the Language lookup of a key, holding a theme key that applyTheme pushes
 * down through its menu tree.
 */
package veldaren;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

import ji18n.Language;

import veldaren.plaf.ThemeKeyed;

/**
 * A menu of a window's own menu bar, painted in the window's theme: applyTheme hands the theme key
 * on to the delegates of its items and submenus.
 */
public class ThemedMenu extends JMenu implements ThemeKeyed {
    private String m_themeKey;

    public ThemedMenu(String key) {
        super(Language.get(key));
    }

    @Override
    public String getThemeKey() {
        return m_themeKey;
    }

    @Override
    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    public void applyTheme() {
        for (Component c : getMenuComponents()) {
            // Submenus take the key and recurse, so the whole tree is themed. Other buttons take
            // the key only when their UI delegate is ThemeKeyed, and all other components are left
            // alone.
            if (c instanceof ThemedMenu) {
                ((ThemedMenu) c).setThemeKey(m_themeKey);
                ((ThemedMenu) c).applyTheme();
            } else if (c instanceof AbstractButton && ((AbstractButton) c).getUI() instanceof ThemeKeyed) {
                ((ThemeKeyed) ((AbstractButton) c).getUI()).setThemeKey(m_themeKey);
            }
        }
        // The popup is laid out and repainted so that the new look shows.
        getPopupMenu().revalidate();
        getPopupMenu().repaint();
    }
}
