/*
 * A menu item used as a group heading.
 */
package jclient.selectmenu;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

/** A titled separator of a menu: a disabled bold item that groups the items below it. */
public class SeparatorMenuItem extends JMenuItem {
    private static final long serialVersionUID = 1L;

    public SeparatorMenuItem(String title, String tooltip) {
        super(title);
        setEnabled(false);
        setFont(getFont().deriveFont(Font.BOLD));
        // Draws a 1-pixel line along the bottom edge only, in the foreground color at construction
        // time; the border keeps that color even if the foreground changes later.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getForeground()));
        // A null or empty tooltip leaves the item with no tooltip.
        if (tooltip != null && !tooltip.isEmpty()) {
            setToolTipText(tooltip);
        }
    }
}
