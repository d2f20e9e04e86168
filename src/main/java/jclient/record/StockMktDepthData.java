package jclient.record;

import java.util.ArrayList;
import java.util.List;

/** The order book of a stock: bid and ask levels, best first as they are added. */
public class StockMktDepthData {
    private final List<PriceLevel> m_bids = new ArrayList<>();
    private final List<PriceLevel> m_asks = new ArrayList<>();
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
}
