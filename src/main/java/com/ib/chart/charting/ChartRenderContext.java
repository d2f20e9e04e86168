/*
 * Bundles one pass's Graphics2D and plot rectangle so drawing code gets both together; both are
 * fixed when the object is built.
 */
package com.ib.chart.charting;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** What a chart draws on in one pass: the graphics and the data area of its main plot. */
public class ChartRenderContext {

    private final Graphics2D m_graphics;
    private final Rectangle2D m_area;

    /**
     * Stores both references as given, with no checks, so a null is kept.
     */
    public ChartRenderContext(Graphics2D graphics, Rectangle2D area) {
        m_graphics = graphics;
        m_area = area;
    }

    public Graphics2D getGraphics() {
        return m_graphics;
    }

    public Rectangle2D getArea() {
        return m_area;
    }
}
