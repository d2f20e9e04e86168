/*
 * Serves as the tick-unit lookup of a TickUnitNumberFormat. It ignores the value it is given and
 * returns the tick unit that the owner's axis has at the moment of the call. The unit is read on
 * every call, so formatting follows the axis as it changes its unit.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.Function;

import org.jfree.chart.axis.NumberTickUnit;

/** Gives the tick unit of the axis of an {@link AxisNumberFormatSupplier}, whatever the value. */
class SupplierFormatCallback implements Function<Double, NumberTickUnit> {
    private final AxisNumberFormatSupplier owner;

    SupplierFormatCallback(AxisNumberFormatSupplier owner) {
        this.owner = owner;
    }

    @Override
    public NumberTickUnit apply(Double value) {
        return owner.getAxis().getTickUnit();
    }
}
