/*
 * Listens for changes to the axis of a ScaledTickUnitSupplier. On every axis change event,
 * whatever its kind, it has the supplier reset its tick units.
 */
package com.ib.chart.axis;

import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;

/** Filters the tick units of a {@link ScaledTickUnitSupplier} again when its axis changes. */
class TickUnitResetListener implements AxisChangeListener {
    private final ScaledTickUnitSupplier owner;

    TickUnitResetListener(ScaledTickUnitSupplier owner) {
        this.owner = owner;
    }

    @Override
    public void axisChanged(AxisChangeEvent event) {
        owner.resetTickUnits();
    }
}
