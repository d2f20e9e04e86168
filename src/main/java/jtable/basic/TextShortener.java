/*
 * Measures the label's text against the column's width less the label's insets. When the text
 * overflows, characters are trimmed from the end until the rest plus an ellipsis fits.
 */
package jtable.basic;

import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;

/** Cuts a header label's text with an ellipsis where its column is too narrow, keeping the full text as tool tip. */
public final class TextShortener {
    private static final String ELLIPSIS = "...";

    private TextShortener() {
    }

    public static void shorten(JLabel label, JTable table, int column) {
        String text = label.getText();
        if (text == null || text.isEmpty() || column < 0 || column >= table.getColumnCount()) {
            return;
        }
        Insets insets = label.getInsets();
        int width = table.getColumnModel().getColumn(column).getWidth() - insets.left - insets.right;
        FontMetrics metrics = label.getFontMetrics(label.getFont());
        if (metrics.stringWidth(text) <= width) {
            // Fitting text clears any tool tip left over from an earlier, narrower width.
            label.setToolTipText(null);
            return;
        }
        int end = text.length();
        // Drops one character at a time and measures again. If even one character plus the
        // ellipsis is too wide, end reaches 0 and only the ellipsis is shown.
        while (end > 0 && metrics.stringWidth(text.substring(0, end) + ELLIPSIS) > width) {
            end--;
        }
        label.setText(text.substring(0, end) + ELLIPSIS);
        label.setToolTipText(text);
    }
}
