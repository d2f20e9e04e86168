/*
 * Modes the client runs in: financial data, trading, or unknown.
 */
package jclient;

public enum ApplicationMode {
    FINANCIAL_DATA, TRADING, UNKNOWN
}
