/*
 * Builds a tool tip from the hovered item. Its x value is formatted as a UTC date and time. An
 * OHLC dataset gets its open, high, low and close; any other dataset gets the series key and y
 * value.
 */
package com.ib.chart.charting.tooltip;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;

/** Writes the tool tip of a bar: its time and prices, or the value of a line. */
public class TooltipManager implements TooltipGenerator {

    private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Shows 2 to 4 decimals: 12.5 gives "12.50" and 1.23456 gives "1.2346".
     */
    private final DecimalFormat m_priceFormat = new DecimalFormat("0.00##");

    {
        // In UTC, like the time axis: the historical-data engine dates its bars at midnight UTC.
        m_dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String generateToolTip(XYDataset dataset, int series, int item) {
        // The x value is taken as milliseconds since the epoch and cut to a whole long before
        // formatting.
        String time = m_dateFormat.format(new Date((long) dataset.getXValue(series, item)));
        // OHLC is checked first, since an OHLC dataset is also an XYDataset and would otherwise
        // get only its y value.
        if (dataset instanceof OHLCDataset) {
            OHLCDataset bars = (OHLCDataset) dataset;
            return time + " O " + m_priceFormat.format(bars.getOpenValue(series, item))
                + " H " + m_priceFormat.format(bars.getHighValue(series, item))
                + " L " + m_priceFormat.format(bars.getLowValue(series, item))
                + " C " + m_priceFormat.format(bars.getCloseValue(series, item));
        }
        return time + " " + dataset.getSeriesKey(series) + " " + m_priceFormat.format(dataset.getYValue(series, item));
    }
}
