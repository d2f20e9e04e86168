/*
 * A JMenuBar whose destroy empties it: each JMenu loses its menu listeners and items, and then the
 * bar loses its menus.
 */
package veldaren;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.event.MenuListener;

/**
 * The menu bar of a window with its own themed menus; destroy lets go of the menus when the window
 * goes away.
 */
public class ThemedMenuBar extends JMenuBar {

    public void destroy() {
        for (Component c : getComponents()) {
            if (c instanceof JMenu) {
                JMenu menu = (JMenu) c;
                // The listeners come as an array, so removing them inside this loop does not
                // disturb the loop.
                for (MenuListener listener : menu.getMenuListeners()) {
                    menu.removeMenuListener(listener);
                }
                menu.removeAll();
            }
        }
        removeAll();
    }
}
