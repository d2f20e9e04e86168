/*
 * A single-method interface shared by the quote-row and portfolio-row access interfaces.
 */
package jclient;

/** What a market-data access level belongs to: a row's contract. */
public interface AccessLevelSubject {
    MarketData getMarketData();
}
