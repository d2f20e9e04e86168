/*
 * Another static entry point that forwards its arguments unchanged to VolUnitConverter.convert.
 */
package com.ib.jolt.ref;

public final class VolatilityConverter {
    private VolatilityConverter() {
    }

    public static double convertValue(double value, Volatility.VolUnit from, Volatility.VolUnit to) {
        return VolUnitConverter.convert(value, from, to);
    }
}
