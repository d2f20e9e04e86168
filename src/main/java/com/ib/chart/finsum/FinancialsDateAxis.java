/*
 * Holds a period range beside a JFreeChart date axis that is drawn without its axis line or tick
 * marks; the range is set, read and cleared only through the three accessors, and null means no
 * periods are known.
 */
package com.ib.chart.finsum;

import jhmds.financials.PeriodRange;

import org.jfree.chart.axis.DateAxis;

/** The time axis of the financial summary chart; it spans the reported periods once they are known. */
public class FinancialsDateAxis extends DateAxis {

    /**
     * Null until setPeriodRange is called, and null again after resetPeriodRange.
     */
    private PeriodRange m_periodRange;

    public FinancialsDateAxis() {
        setAxisLineVisible(false);
        setTickMarksVisible(false);
    }

    public PeriodRange getPeriodRange() {
        return m_periodRange;
    }

    public void setPeriodRange(PeriodRange periodRange) {
        m_periodRange = periodRange;
    }

    public void resetPeriodRange() {
        m_periodRange = null;
    }
}
