/*
 * Holds one axis and, on each font change, reapplies that axis's tick label font through
 * TradingDayAxis.applyTickLabelFont. Once the axis's destroyed flag is set, font changes leave it
 * untouched.
 */
package com.ib.chart.charting.axis;

import java.awt.Font;

import jclient.FontChangeListener;

/** Gives a time axis the new tick font when the user changes the chart fonts, until the axis is destroyed. */
class TickFontListener implements FontChangeListener {

    private final TradingDayAxis axis;

    TickFontListener(TradingDayAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onFontChanged(Font newFont) {
        if (!TradingDayAxis.destroyedFlag(axis).get()) {
            TradingDayAxis.applyTickLabelFont(axis);
        }
    }
}
