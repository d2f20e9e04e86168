/*
 * A subclass of Volatility that adds no state or behaviour of its own.
 */
package com.ib.jolt.ref;

/** A volatility read from a stored curve. */
public class VolatilityValue extends Volatility {
    public VolatilityValue(double vol, VolUnit unit) {
        super(vol, unit);
    }
}
