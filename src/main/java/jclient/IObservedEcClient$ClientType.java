/*
 * The three kinds of client that can watch a contract's market data.
 */
package jclient;

/** The kind of a client that observes an electronic contract's market data. */
public enum IObservedEcClient$ClientType {
    MONITOR, TRADER, CHART
}
