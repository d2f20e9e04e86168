/*
 * Tick unit over a series of points that turns an axis index into the formatted series value at
 * that index. The unit size is a tenth of the point count with a floor of one, e.g. 45 points give
 * 4.
 */
package feature.volatilitylab.optionactivilty;

import feature.volatilitylab.base.SeriesPoint;
import feature.volatilitylab.base.SeriesSource;

import org.jfree.chart.axis.NumberTickUnit;

final class SeriesTickUnit extends NumberTickUnit {
    private final SeriesSource<?, Double, SeriesPoint> series;

    /**
     * Copies the values for CrosshairAxis, whose binary search needs them in ascending order.
     */
    Double[] getValues() {
        return this.series.getValues().toArray(new Double[0]);
    }

    public SeriesTickUnit(final SeriesSource<?, Double, SeriesPoint> series) {
        super(Math.max(1, series.size() / 10));
        this.series = series;
    }

    public String formatValueAt(final int n) {
        final String[] flags = VolatilityChartPanel.getFlowFlags();
        int position = this.series.size();
        if (flags == null) {
            if (position <= 0) {
                return "";
            }
            position = n;
        }
        if (flags == null) {
            if (position < 0) {
                return "";
            }
            position = n;
        }
        if (position < this.series.size()) {
            // Calls NumberTickUnit's own formatter, not the override below, so there is no
            // recursion.
            return super.valueToString(this.series.getValue(n).doubleValue());
        }
        return "";
    }

    @Override
    public String valueToString(final double value) {
        final int n = (int)value;
        // The cast truncates, so 2.9 formats point 2, and index 0 always gives an empty label.
        return (n == 0) ? "" : this.formatValueAt(n);
    }
}
