package com.ib.chart;

import com.ib.chart.charting.ChartRenderContext;
import com.ib.chart.charting.axis.AxisLabel;
import com.ib.chart.charting.axis.ChartAxis;

import jhmds.settings.ChartColorMgr;

import org.jfree.ui.RectangleEdge;

/** A marker that labels its value on an axis too. */
public interface AxisLabelMarker {

    /** The label of the marker on the axis at the edge, or null when it is off the axis. */
    AxisLabel createAxisLabel(ChartAxis axis, RectangleEdge edge, ChartColorMgr colorMgr, ChartRenderContext graphics);
}
