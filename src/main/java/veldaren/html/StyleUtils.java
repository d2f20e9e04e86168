/*
 * Adds CSS rules one by one to a text pane's HTML style sheet, and formats an AWT color as
 * lowercase hex.
 */
package veldaren.html;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;

/**
 * Style sheet rules for HTML text panes, and colors written the way web pages read them.
 */
public final class StyleUtils {
    private StyleUtils() {
    }

    public static void applyStyles(JTextPane textPane, String[] rules) {
        // Documents that are not HTML are skipped, so no rule is added to them.
        if (textPane.getDocument() instanceof HTMLDocument) {
            HTMLDocument document = (HTMLDocument) textPane.getDocument();
            for (String rule : rules) {
                document.getStyleSheet().addRule(rule);
            }
        }
    }

    /** A color as #rrggbb; null gives white. */
    public static String toWebColor(Color color) {
        Color c = color == null ? Color.WHITE : color;
        // Alpha is dropped; for example, Color(255, 128, 0) gives #ff8000.
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }
}
