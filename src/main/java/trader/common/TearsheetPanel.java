/*
 * A transparent JPanel that paints from three final settings: color, dash spacing and border
 * width. Every constructor funnels into the five-argument one, which fixes both the preferred and
 * the maximum size. Without a color nothing is drawn, and the frame and the dashed line each need
 * their own positive value.
 */
package trader.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A spacer; with a color it draws a dashed tear line (dashes as long as the spacing) along its
 * middle, and with a border width a frame of that width around it.
 */
public class TearsheetPanel extends JPanel
{
    private final Color m_color;
    private final int m_spacing;
    private final int m_borderWidth;

    public TearsheetPanel()
    {
        this(0, 0);
    }

    public TearsheetPanel(double width, double height)
    {
        this(null, 0, width, height);
    }

    public TearsheetPanel(Color color, int spacing)
    {
        this(color, spacing, 0, 0, 0);
    }

    public TearsheetPanel(Color color, int align, double width, double height)
    {
        this(color, 0, 0, width, height);
        // align 0, 1 and 2 give alignmentX 0.0, 0.5 and 1.0, the left, centre and right positions
        // in a box layout.
        setAlignmentX(align / 2.0f);
    }

    public TearsheetPanel(Color color, int spacing, int borderWidth, double width, double height)
    {
        m_color = color;
        m_spacing = spacing;
        m_borderWidth = borderWidth;
        setOpaque(false);
        // Sizes beyond the int range become Integer.MAX_VALUE, so a very large width lets the
        // panel stretch without limit.
        Dimension size = new Dimension((int) Math.min(width, Integer.MAX_VALUE), (int) Math.min(height, Integer.MAX_VALUE));
        setPreferredSize(size);
        setMaximumSize(size);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (m_color == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(m_color);
        if (m_borderWidth > 0) {
            g2.setStroke(new BasicStroke(m_borderWidth));
            // Insetting by half the stroke keeps the wide stroke, which straddles its path, inside
            // the panel: border width 4 draws from 2,2 and covers pixels 0 to 4 at each edge.
            g2.drawRect(m_borderWidth / 2, m_borderWidth / 2, getWidth() - m_borderWidth, getHeight() - m_borderWidth);
        }
        if (m_spacing > 0) {
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {m_spacing, m_spacing}, 0));
            g2.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
        }
        g2.dispose();
    }
}
