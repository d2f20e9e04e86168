/*
 * Wraps the base label painting with a fixed offset and size adjustment, and can clip painting to
 * a sub-rectangle. The adjustment is fixed at construction, while the label bounds can change at
 * any time. Because one instance serves several labels, bounds set for one label apply to every
 * label that uses it.
 */
package veldaren.table.sparse;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import veldaren.plaf.JtsLabelUI;

/**
 * Label look of the labels that float over a table's header cells. The adjustment moves the text
 * by its x and y and grows the preferred size by its width and height; label bounds, once set,
 * confine the text to that part of the label. One instance may serve several labels.
 */
public class FloatingLabelUI extends JtsLabelUI {
    private final Rectangle m_adjust;
    private Rectangle m_labelBounds;

    public FloatingLabelUI(Rectangle adjust) {
        super(false);
        // Copied, so later changes to the caller's rectangle don't move the text.
        m_adjust = new Rectangle(adjust);
    }

    public void setLabelBounds(Rectangle bounds) {
        m_labelBounds = bounds == null ? null : new Rectangle(bounds);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        // A negative adjustment shrinks the size, but never below zero; e.g. a 40x16 label with an
        // adjust width of -50 gets width 0.
        return new Dimension(Math.max(size.width + m_adjust.width, 0), Math.max(size.height + m_adjust.height, 0));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Rectangle area = m_labelBounds != null ? m_labelBounds : new Rectangle(0, 0, c.getWidth(), c.getHeight());
        // The clipped graphics starts at the area's corner, so the adjustment offset counts from
        // the bounds rather than from the label's origin.
        Graphics inner = g.create(area.x, area.y, area.width, area.height);
        try {
            inner.translate(m_adjust.x, m_adjust.y);
            super.paint(inner, c);
        } finally {
            // Disposing in finally keeps the caller's graphics untouched even if painting throws.
            inner.dispose();
        }
    }
}
