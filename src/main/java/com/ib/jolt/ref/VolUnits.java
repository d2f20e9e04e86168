/*
 * Forwards value conversion straight to VolUnitConverter.convert, adding no logic of its own.
 */
package com.ib.jolt.ref;

public final class VolUnits {
    private VolUnits() {
    }

    public static double convertValue(double value, Volatility.VolUnit from, Volatility.VolUnit to) {
        return VolUnitConverter.convert(value, from, to);
    }
}
