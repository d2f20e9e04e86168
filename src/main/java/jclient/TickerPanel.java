/*
 * Lets other code find a ticker page's rows and table, add a contract by conid or symbol, and
 * bring the page forward.
 */
package jclient;

/** A page of tickers (quote rows) that contracts can be added to, for instance to trade them. */
public interface TickerPanel {
    boolean isActive();

    void activate();

    void addContract(int conid, String symbol, boolean select);

    TickerConfig config();

    TickerTable table();

    /** The row of the contract; -1 when the page has none. */
    int rowOf(MarketData data);

    Page page();
}
