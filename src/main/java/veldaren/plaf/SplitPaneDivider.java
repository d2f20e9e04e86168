/*
 * Extends the basic divider in two ways. Its one-touch arrow buttons are drawn in the
 * Label.foreground color over the inherited background, and an optional line is drawn over the
 * normal painting. The line stays off until a color is set, and each setter stores its value and
 * repaints, so changes show at once.
 */
package veldaren.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane divider that may draw a line along its middle, in its own stroke and color, from an
 * offset on.
 */
public class SplitPaneDivider extends BasicSplitPaneDivider {
    private Stroke m_stroke = new BasicStroke(1.0f);
    private Color m_lineColor;
    /**
     * Where the line starts along the divider; 0 by default, so the line spans the divider's full
     * length.
     */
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

    // Basic draws the one-touch arrows black, which the dark palette hides: these take the label color
    @Override
    protected JButton createLeftOneTouchButton() {
        // In a vertical split the arrows point up and down, otherwise left and right.
        return oneTouchButton(orientation == JSplitPane.VERTICAL_SPLIT ? SwingConstants.NORTH : SwingConstants.WEST);
    }

    @Override
    protected JButton createRightOneTouchButton() {
        return oneTouchButton(orientation == JSplitPane.VERTICAL_SPLIT ? SwingConstants.SOUTH : SwingConstants.EAST);
    }

    private static JButton oneTouchButton(int direction) {
        // A null background lets the button take its parent's background; Label.foreground goes in
        // as the dark shadow, the color paintTriangle uses for an enabled arrow.
        JButton button = new BasicArrowButton(direction, null, null, UIManager.getColor("Label.foreground"), null) {
            @Override
            public void paint(Graphics g) {
                // a triangle of size rows spreads 2 * size - 1 pixels wide around its row's middle
                int size = Math.max(2, Math.min(getWidth(), getHeight()) / 2);
                boolean vertical = direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH;
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
                // For a 10 by 6 button pointing up, size is 3 and the triangle starts at (5, 1):
                // 10 / 2 - (3 / 2 - 1) across and (6 - 3) / 2 down.
                paintTriangle(g, vertical ? getWidth() / 2 - (size / 2 - 1) : (getWidth() - size) / 2,
                        vertical ? (getHeight() - size) / 2 : getHeight() / 2 - (size / 2 - 1), size, direction, true);
            }
        };
        button.setMinimumSize(new Dimension(ONE_TOUCH_SIZE, ONE_TOUCH_SIZE));
        // The default cursor keeps the divider's resize cursor off the buttons.
        button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        button.setRequestFocusEnabled(false);
        return button;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (m_lineColor != null) {
            // Draws on a copy, so the stroke and color stay off the caller's graphics.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(m_lineColor);
            g2.setStroke(m_stroke);
            if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                // The line runs down the middle column (a width of 9 gives x = 4) from the offset
                // to the bottom; in a vertical split it runs along the middle row from the offset
                // to the right end.
                g2.drawLine(getWidth() / 2, m_offset, getWidth() / 2, getHeight());
            } else {
                g2.drawLine(m_offset, getHeight() / 2, getWidth(), getHeight() / 2);
            }
            g2.dispose();
        }
    }
}
