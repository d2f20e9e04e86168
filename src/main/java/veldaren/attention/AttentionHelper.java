/*
 * Shows text in a pale yellow, gray-bordered label inside a Swing Popup over a target component,
 * either at its top-left corner or centered. The caller gets the popup back so it can hide it.
 * With autoHide, a one-shot timer hides the popup after SHOW_MILLIS.
 */
package veldaren.attention;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import feature.selector.menu.MenuStyle;

/**
 * Draws the user's eye to a component: a short message shows over it, and goes away after a few
 * seconds when it hides by itself.
 */
public class AttentionHelper {
    static final int SHOW_MILLIS = 3000;

    private AttentionHelper() {
    }

    public static Popup show(JComponent target, String text, MenuStyle style, boolean centered, boolean autoHide) {
        // Returns null and shows nothing when there is no text or the target is not on screen, so
        // callers must allow for a null popup.
        if (text == null || !target.isShowing()) {
            return null;
        }
        JLabel label = new JLabel(text);
        label.setOpaque(true);
        label.setBackground(new Color(255, 255, 204));
        label.setForeground(Color.BLACK);
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
            BorderFactory.createEmptyBorder(4, 8, 4, 8)));
        if (style == MenuStyle.COMPACT) {
            // The compact menu style uses a plain font one point smaller.
            label.setFont(label.getFont().deriveFont(Font.PLAIN, label.getFont().getSize2D() - 1));
        }
        Dimension size = label.getPreferredSize();
        Point at = new Point(0, 0);
        if (centered) {
            // Offsets are measured from the target's corner; for example, a 100x40 target and a
            // 60x20 label give (20, 10). A label larger than the target gets negative offsets and
            // sticks out up and to the left.
            at.setLocation((target.getWidth() - size.width) / 2, (target.getHeight() - size.height) / 2);
        }
        SwingUtilities.convertPointToScreen(at, target);
        final Popup popup = PopupFactory.getSharedInstance().getPopup(target, label, at.x, at.y);
        popup.show();
        if (autoHide) {
            Timer timer = new Timer(SHOW_MILLIS, e -> popup.hide());
            timer.setRepeats(false);
            timer.start();
        }
        return popup;
    }
}
