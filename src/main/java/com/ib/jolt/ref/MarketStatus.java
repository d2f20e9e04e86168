/*
 * A three-state market flag; isKnown treats both null and UNKNOWN as not known.
 */
package com.ib.jolt.ref;

/** Whether the market of a curve was open when its prices were taken. */
public enum MarketStatus {
    UNKNOWN, OPEN, CLOSED;

    public static boolean isKnown(MarketStatus status) {
        return status != null && status != UNKNOWN;
    }
}
