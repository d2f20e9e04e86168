/*
 * Button delegate for a combo's arrow button. After Swing's usual painting, it fills a strip as
 * wide as the combo icon plus padding in the theme's comboArrowBackground color.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * The look of a combo's arrow button: it takes no focus, shows rollover, and paints the box that
 * the combo's arrow icon stands on at its trailing edge, in the palette's combo arrow color.
 */
class ArrowButtonUI extends BasicButtonUI {
    private static final int PADDING = 3;

    ArrowButtonUI(BasicComboBoxUI comboUI) {
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Not focusable, so clicking the arrow never moves the focus onto the button itself.
        // Rollover is switched on so the model tracks hover.
        b.setFocusable(false);
        b.setRolloverEnabled(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        Color box = ThemeColors.getColor("MosaicUIColors.comboArrowBackground");
        // Nothing is filled when the theme has no such color, when the button is not a
        // MetalComboBoxButton, or when it has no icon to size the strip by.
        if (box == null || !(c instanceof MetalComboBoxButton) || ((MetalComboBoxButton) c).getComboIcon() == null) {
            return;
        }
        Insets insets = c.getInsets();
        // PADDING goes on each side of the icon: a 10-pixel icon gives a 16-pixel strip.
        int width = ((MetalComboBoxButton) c).getComboIcon().getIconWidth() + 2 * PADDING;
        // Left to right, the strip ends at the right inset; right to left, it starts at the left
        // inset. It fills the height between the top and bottom insets.
        int x = c.getComponentOrientation().isLeftToRight() ? c.getWidth() - insets.right - width : insets.left;
        Color saved = g.getColor();
        g.setColor(box);
        g.fillRect(x, insets.top, width, c.getHeight() - insets.top - insets.bottom);
        // The caller's color is restored so later painting is unaffected.
        g.setColor(saved);
    }
}
