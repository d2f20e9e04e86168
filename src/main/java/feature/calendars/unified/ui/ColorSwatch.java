/*
 * Paints a fixed 8-pixel square or circle in its current color, centered in whatever size it is
 * given. The color is gray until setColor changes it.
 */
package feature.calendars.unified.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A small square of a source's color beside its label; round when asked.
 */
class ColorSwatch extends JComponent {

    private static final int SIZE = 8;

    private final boolean m_round;
    private Color m_color = Color.GRAY;

    ColorSwatch(JComponent owner, boolean round) {
        m_round = round;
        // The preferred size is 12 by 12, leaving a 2-pixel margin around the shape; at that size
        // paintComponent draws from 2, 2.
        setPreferredSize(new Dimension(SIZE + 4, SIZE + 4));
    }

    void setColor(Color color) {
        m_color = color;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(m_color);
        int x = (getWidth() - SIZE) / 2;
        int y = (getHeight() - SIZE) / 2;
        if (m_round) {
            g.fillOval(x, y, SIZE, SIZE);
        } else {
            g.fillRect(x, y, SIZE, SIZE);
        }
    }
}
