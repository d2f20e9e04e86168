/*
 * Time series collection whose value range is fixed at construction. getRangeBounds always returns
 * that range, whatever series are added, so axes that auto-range from this dataset follow the
 * controller's range and not the data. The collection also keeps a reference back to its
 * controller.
 */
package com.ib.chart.finsum;

import org.jfree.data.Range;
import org.jfree.data.time.TimeSeriesCollection;

/** The prices of the financial summary chart; their value range is the padded one the controller worked out. */
public class PriceSeriesCollection extends TimeSeriesCollection {

    private final FinancialsChartController m_controller;
    private final Range m_valueRange;

    public PriceSeriesCollection(FinancialsChartController controller, Range valueRange) {
        m_controller = controller;
        m_valueRange = valueRange;
    }

    public FinancialsChartController getController() {
        return m_controller;
    }

    @Override
    public Range getRangeBounds(boolean includeInterval) {
        // includeInterval is ignored, and the same Range object is returned on every call, null
        // included if null was passed in.
        return m_valueRange;
    }
}
