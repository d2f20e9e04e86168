/*
 * Grows a min and max as values are included, starting both at NaN so that an empty range reads as
 * invalid.
 */
package com.ib.support.indicator;

/** The lowest and highest of some values; invalid while no value was included. */
public final class ValueRange {

    private double min = Double.NaN;
    private double max = Double.NaN;

    public ValueRange() {
    }

    public ValueRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void include(double value) {
        // NaN values are skipped, so a range that has been given only NaNs stays invalid.
        if (Double.isNaN(value)) {
            return;
        }
        // The first value sets both ends; include(3) then include(-1) gives [-1.0, 3.0].
        min = Double.isNaN(min) ? value : Math.min(min, value);
        max = Double.isNaN(max) ? value : Math.max(max, value);
    }

    /** A range of at least one value, with min not above max. */
    public boolean isValid() {
        return !Double.isNaN(min) && !Double.isNaN(max) && min <= max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
