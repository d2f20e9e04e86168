/*
 * An entity collection bound to one chart. It adds a lookup that finds an entity by screen x,
 * limited to a given area.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.entity.ChartEntity;

/** The entities of one chart's drawing; a column lookup finds what is drawn at an x in a data area. */
public class ChartEntityCollection extends HmdsEntityCollection {

    private final Chart m_chart;

    public ChartEntityCollection(Chart chart) {
        m_chart = chart;
    }

    public Chart getChart() {
        return m_chart;
    }

    /** The last drawn entity that crosses the column at x inside the area, or null. */
    public ChartEntity getEntityInArea(double x, Rectangle2D area) {
        // Walks from the last added entity backwards, so the most recently added match wins over
        // earlier ones at the same x.
        for (int i = getEntityCount() - 1; i >= 0; i--) {
            ChartEntity entity = getEntity(i);
            Rectangle2D bounds = entity.getArea().getBounds2D();
            // x is tested inclusively against the entity's bounding box, and y only requires the
            // box to overlap the area. Example: a box spanning x 10..20 matches x=20 but not
            // x=20.5.
            if (x >= bounds.getMinX() && x <= bounds.getMaxX() && bounds.intersects(area)) {
                return entity;
            }
        }
        return null;
    }
}
