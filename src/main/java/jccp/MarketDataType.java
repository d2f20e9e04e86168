/*
 * Subscription kinds, ranging from live top of book through depth to history.
 */
package jccp;

/**
 * The kind of market data a subscription asks for.
 */
public enum MarketDataType {
    TOP, FROZEN_TOP, DEEP, DELAYED_TOP, HISTORICAL
}
