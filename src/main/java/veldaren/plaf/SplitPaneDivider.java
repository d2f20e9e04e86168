package veldaren.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane divider that may draw a line along its middle, in its own stroke and color, from an
 * offset on.
 */
public class SplitPaneDivider extends BasicSplitPaneDivider {
    private Stroke m_stroke = new BasicStroke(1.0f);
    private Color m_lineColor;
    private int m_offset;

    public SplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }

    public void setStroke(Stroke stroke) {
        m_stroke = stroke;
        repaint();
    }

    public void setLineColor(Color lineColor) {
        m_lineColor = lineColor;
        repaint();
    }

    public void setOffset(int offset) {
        m_offset = offset;
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (m_lineColor != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(m_lineColor);
            g2.setStroke(m_stroke);
            if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                g2.drawLine(getWidth() / 2, m_offset, getWidth() / 2, getHeight());
            } else {
                g2.drawLine(m_offset, getHeight() / 2, getWidth(), getHeight() / 2);
            }
            g2.dispose();
        }
    }
}
