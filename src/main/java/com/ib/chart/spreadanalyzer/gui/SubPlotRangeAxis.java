/*
 * Does not force zero into its automatic range, and labels the axis in the font the panel reports.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.charting.axis.ModeFlags;

import java.text.NumberFormat;

/** The value axis of a dual expiry sub plot; a format given overrides the axis' own. */
public class SubPlotRangeAxis extends ModeFlags {

    public SubPlotRangeAxis(DualExpiryChartPanel<?> panel, NumberFormat format) {
        setAutoRangeIncludesZero(false);
        setNumberFormatOverride(format);
        setLabelFont(panel.getFontSettings().font());
    }
}
