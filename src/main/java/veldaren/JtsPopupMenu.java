/*
 * A JPopupMenu that stores a theme key and can resync its items: refresh copies each action's
 * enabled state onto its button, then reinstalls the UI delegates of the menu tree and packs it to
 * its new preferred size.
 */
package veldaren;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Popup menu of the application: it keeps the theme its owner paints in, and refreshes the
 * enabled state of its actions before showing.
 */
public class JtsPopupMenu extends JPopupMenu {
    private String m_themeKey;

    public JtsPopupMenu() {
    }

    public JtsPopupMenu(String label) {
        super(label);
    }

    public String getThemeKey() {
        return m_themeKey;
    }

    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    /** Lets go of what the menu registered; the plain menu registers nothing. */
    public void destroy() {
    }

    /**
     * The menu's items are brought up to date with their actions and laid out again.
     */
    public void refresh() {
        for (Component c : getComponents()) {
            // Separators and buttons without an action keep their current enabled state.
            if (c instanceof javax.swing.AbstractButton) {
                javax.swing.Action action = ((javax.swing.AbstractButton) c).getAction();
                if (action != null) {
                    c.setEnabled(action.isEnabled());
                }
            }
        }
        SwingUtilities.updateComponentTreeUI(this);
        pack();
    }
}
