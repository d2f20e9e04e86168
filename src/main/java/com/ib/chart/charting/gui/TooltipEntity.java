/*
 * A ChartEntity subtype that adds nothing, so code can tell these areas apart by their type.
 */
package com.ib.chart.charting.gui;

import java.awt.Shape;

import org.jfree.chart.entity.ChartEntity;

/** An area of a chart whose tool tip is shown as it is, whatever the tool tip settings say. */
public class TooltipEntity extends ChartEntity {

    public TooltipEntity(Shape area, String toolTipText) {
        super(area, toolTipText);
    }
}
