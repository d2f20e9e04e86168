/*
 * A static helper that converts a raw volatility number between units by wrapping it in a
 * Volatility and unwrapping the result.
 */
package com.ib.jolt.ref;

public final class VolUnitConverter {
    private VolUnitConverter() {
    }

    /** The volatility value quoted per the other unit. */
    public static double convert(double value, Volatility.VolUnit from, Volatility.VolUnit to) {
        return Volatility.convertTo(new Volatility(value, from), to).getValue();
    }
}
