/*
 * Wraps a shape and a label into a chart entity, so hovering over the marker's area shows its
 * label.
 */
package com.ib.chart.charting.plot;

import java.awt.Shape;

import org.jfree.chart.entity.ChartEntity;

/** The hover area of a marker, whose tool tip is the marker's label. */
public class MarkerEntity extends ChartEntity {

    public MarkerEntity(Shape area, String label) {
        super(area, label);
    }
}
