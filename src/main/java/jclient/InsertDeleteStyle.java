/*
 * A shared look for the row insert and delete buttons, plus the color used for a focused window.
 */
package jclient;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.UIManager;

/** The look of the small insert and delete buttons beside table rows. */
public final class InsertDeleteStyle {
    private InsertDeleteStyle() {
    }

    public static void apply(JButton button) {
        // The border is one pixel above and below and three at each side. With no filled area, no
        // focus painting and no opacity, only the button's text or icon is drawn over the row.
        button.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setOpaque(false);
    }

    public static Color focusedWindowColor() {
        Color color = UIManager.getColor("Table.selectionBackground");
        // A look and feel without Table.selectionBackground gets a fixed fallback color.
        return color != null ? color : new Color(0x3875d7);
    }
}
