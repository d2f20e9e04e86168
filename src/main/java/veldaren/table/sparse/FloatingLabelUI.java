package veldaren.table.sparse;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

import veldaren.plaf.JtsLabelUI;

/**
 * Label look of the labels that float over a table's header cells: the text keeps the given
 * insets around it, and one instance serves every such label.
 */
public class FloatingLabelUI extends JtsLabelUI {
    private final Insets m_insets;

    public FloatingLabelUI(Insets insets) {
        super(false);
        m_insets = insets;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        return new Dimension(size.width + m_insets.left + m_insets.right, size.height + m_insets.top + m_insets.bottom);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics inner = g.create(m_insets.left, m_insets.top,
                Math.max(c.getWidth() - m_insets.left - m_insets.right, 0),
                Math.max(c.getHeight() - m_insets.top - m_insets.bottom, 0));
        try {
            super.paint(inner, c);
        } finally {
            inner.dispose();
        }
    }
}
