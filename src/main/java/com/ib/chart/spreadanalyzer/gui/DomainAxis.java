/*
 * Ranges itself automatically only while the panel's domain model has no range yet, and never
 * forces zero into that range.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.charting.axis.ModeFlags;

/** The underlying's axis of a dual expiry sub plot, in the shared range of the window's charts. */
public class DomainAxis extends ModeFlags {

    public DomainAxis(DualExpiryChartPanel<?> panel) {
        setAutoRange(panel.getDomainModel().getRange() == null);
        setAutoRangeIncludesZero(false);
    }
}
