/*
 * Shared static formats for volatility axes; DecimalFormat is not thread-safe, so concurrent use
 * of these instances needs care.
 */
package jclient;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/** Number formats of the charts' volatility axes: 0.253 shows as 25% on the axis and 25.30% highlighted. */
public final class ChartFormats {
    public static final NumberFormat axisFormat = new DecimalFormat("0%");
    public static final NumberFormat highlightFormat = new DecimalFormat("0.00%");

    private ChartFormats() {
    }
}
