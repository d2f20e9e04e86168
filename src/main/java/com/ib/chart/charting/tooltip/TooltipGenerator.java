package com.ib.chart.charting.tooltip;

import org.jfree.chart.labels.XYToolTipGenerator;

/** The tool tips of a plot's items. */
public interface TooltipGenerator extends XYToolTipGenerator {
}
