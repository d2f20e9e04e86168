/*
 * Keeps each side of the book as a list of PriceLevel objects, with a parallel list of
 * market-maker names at the same indexes. Every method is synchronized on the object, so readers
 * and writers can share it across threads.
 */
package jclient.record;

import java.util.ArrayList;
import java.util.List;

/** The order book of a stock: bid and ask levels, best first as they are added. */
public class StockMktDepthData {
    private final List<PriceLevel> m_bids = new ArrayList<>();
    private final List<PriceLevel> m_asks = new ArrayList<>();
    /**
     * Each maker list must stay the same length as its side's level list; every insert and delete
     * changes both.
     */
    private final List<String> m_bidMakers = new ArrayList<>();
    private final List<String> m_askMakers = new ArrayList<>();

    public synchronized void addBid(double price, int size) {
        addBid(price, size, "");
    }

    public synchronized void addBid(double price, int size, String marketMaker) {
        m_bids.add(new PriceLevel(price, size, true));
        m_bidMakers.add(marketMaker);
    }

    public synchronized void addAsk(double price, int size) {
        addAsk(price, size, "");
    }

    public synchronized void addAsk(double price, int size, String marketMaker) {
        m_asks.add(new PriceLevel(price, size, false));
        m_askMakers.add(marketMaker);
    }

    public synchronized int getBidCount() {
        return m_bids.size();
    }

    public synchronized int getAskCount() {
        return m_asks.size();
    }

    public synchronized PriceLevel getBid(int level) {
        return m_bids.get(level);
    }

    public synchronized PriceLevel getAsk(int level) {
        return m_asks.get(level);
    }

    /** Inserts, updates or deletes the level of one side; a level past the side's end goes at its end. */
    public synchronized void apply(char operation, boolean bid, int level, double price, int size) {
        List<PriceLevel> levels = bid ? m_bids : m_asks;
        List<String> makers = bid ? m_bidMakers : m_askMakers;
        // The level is clamped into 0..size: -2 becomes 0, and 9 on a side with 3 levels becomes
        // 3, the end of the side.
        int at = Math.max(0, Math.min(level, levels.size()));
        if (operation == 'd') {
            // A delete at the end, meaning a level past the side, changes nothing.
            if (at < levels.size()) {
                levels.remove(at);
                makers.remove(at);
            }
        } else if (operation == 'u' && at < levels.size()) {
            levels.set(at, new PriceLevel(price, size, bid));
        } else {
            levels.add(at, new PriceLevel(price, size, bid));
            makers.add(at, "");
        }
    }
}
