/*
 * Enumerates the scenario kinds. Each carries a dynamic flag, true only for CURRENT, and the
 * declaration order sets where their series are listed.
 */
package com.ib.chart.pricescan;

/** The kinds of price scan scenario, in the order their series are listed. */
public enum ScenarioType {
    /** Today's prices, which move with the market. */
    CURRENT(true),
    /** The prices at a chosen date. */
    CUSTOM_DATE(false);

    private final boolean dynamic;

    ScenarioType(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
