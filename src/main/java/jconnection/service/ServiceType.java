/*
 * Lists the three kinds of service that a status change is reported for.
 */
package jconnection.service;

public enum ServiceType {
    TRADING, MARKET_DATA, HISTORICAL_DATA
}
