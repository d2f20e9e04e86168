/*
 * Paints a hint over an empty, unfocused field after the normal painting; setWatermark repaints,
 * so a new hint shows at once.
 */
package jutils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

/** A text field that shows a grey hint (the watermark) while it is empty and not focused. */
public class WatermarkTextField extends JTextField {
    private String watermark;

    public WatermarkTextField() {
    }

    public WatermarkTextField(int columns) {
        super(columns);
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A null watermark turns the hint off, and a focused field shows none, so the user types
        // into a clear field.
        if (watermark != null && getText().isEmpty() && !hasFocus()) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            // The baseline sits one ascent below the top inset, so the top of the hint lines up
            // with the field's inner edge.
            g.drawString(watermark, in.left, in.top + g.getFontMetrics().getAscent());
        }
    }
}
