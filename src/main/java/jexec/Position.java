/*
 * An ExecPosition that also owns one DailyPnLCalculator, created together with the position and
 * returned by dailyPnl.
 */
package jexec;

import feature.pnl.DailyPnLCalculator;

/**
 * An account's position in a contract with its daily P&L.
 */
public class Position extends ExecPosition {

    private final DailyPnLCalculator m_dailyPnl = new DailyPnLCalculator();

    public DailyPnLCalculator dailyPnl() {
        return m_dailyPnl;
    }
}
