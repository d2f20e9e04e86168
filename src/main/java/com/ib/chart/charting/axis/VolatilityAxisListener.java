/*
 * Each run reads the current session's volatility type and rebuilds the axis's standard tick units
 * from it.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.axis.Axes;
import com.ib.jolt.ref.Volatility.VolUnit;

import jclient.ClientSession;

import jfix.VolType;

import org.jfree.chart.axis.NumberAxis;

/** Sets a volatility axis' tick units again when the user's volatility type changes. */
class VolatilityAxisListener implements Runnable {

    private final NumberAxis axis;

    VolatilityAxisListener(NumberAxis axis) {
        this.axis = axis;
    }

    @Override
    public void run() {
        // ANNUALIZED maps to PerYear; every other volatility type maps to PerTradingDay.
        VolUnit unit = ClientSession.current().getParams().getVolatilityConfig().getVolType() == VolType.ANNUALIZED
            ? VolUnit.PerYear
            : VolUnit.PerTradingDay;
        // The first unit is always PerTradingDay; only the second follows the session setting.
        axis.setStandardTickUnits(Axes.createVolatilityTickUnits(VolUnit.PerTradingDay, unit));
    }
}
