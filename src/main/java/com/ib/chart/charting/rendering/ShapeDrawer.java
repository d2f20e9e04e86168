/*
 * Draws a point's shape by filling it in the series colour and then outlining it in a darker
 * shade. The outline comes second so it paints over the fill's edge.
 */
package com.ib.chart.charting.rendering;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/** Shapes the renderers draw for a series' points: filled in the series colour with a darker outline. */
final class ShapeDrawer {

    private ShapeDrawer() {
    }

    static void drawShape(Shape shape, Color color, Graphics2D g2) {
        g2.setColor(color);
        g2.fill(shape);
        g2.setColor(color.darker());
        g2.draw(shape);
    }
}
