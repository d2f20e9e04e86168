/*
 * Three pending request kinds: ticker, depth and history data.
 */
package jfix;

/**
 * What a pending market data request waits for.
 */
public enum PendingType {
    TICKER, DEPTH, HISTORY
}
