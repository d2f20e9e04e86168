/*
 * Sets one font on a component and, recursively, on every child and menu item below it.
 */
package feature.configure.panels.generic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JMenu;

/**
 * Sets a font on a component and on everything inside it (menus included).
 */
public final class FontApplier {

    private FontApplier() {
    }

    public static void apply(Font font, Component component) {
        // A null font or component does nothing, which also stops the recursion at null entries.
        if (font == null || component == null) {
            return;
        }
        component.setFont(font);
        if (component instanceof JMenu) {
            // A menu's items live in its popup rather than among its children, so they are walked
            // separately.
            for (Component item : ((JMenu) component).getMenuComponents()) {
                apply(font, item);
            }
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                apply(font, child);
            }
        }
    }
}
