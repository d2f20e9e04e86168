/*
 * Paints a bar in the series color, with a height set by the index, and the series title at its
 * top left. It holds no resources, so destroy has nothing to release.
 */
package feature.mutualfundcomparison;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import twslaunch.trader.common.Disposable;

/**
 * A small chart of a compared series: its title and color; index 0 or 1 picks which of the
 * series' two values it draws.
 */
class SummaryChart extends JComponent implements Disposable {
    final MutualFundComparisonPanel panel;
    private final String m_title;
    private final Color m_color;
    private final int m_index;

    SummaryChart(MutualFundComparisonPanel panel, String title, Color color, int index) {
        this.panel = panel;
        m_title = title;
        m_color = color;
        m_index = index;
        // This is only a preferred size; the layout may give another, and painting follows the
        // actual size.
        setPreferredSize(new Dimension(160, 100));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(m_color);
        // The bar fills 1/(index+2) of the height from the bottom: at 100 pixels, index 0 gives 50
        // and index 1 gives 33 by integer division.
        int height = getHeight() / (m_index + 2);
        g.fillRect(0, getHeight() - height, getWidth(), height);
        g.drawString(m_title, 4, 14);
    }

    @Override
    public void destroy() {
    }
}
