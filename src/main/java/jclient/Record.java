package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live quote of one contract, updated from the server's quote messages (35=W). */
public class Record implements IRecObservable {
    public enum PriceUsage {
        SHOW_QUOTE, PRICE_ORDER, VALUE_POSITION
    }

    private double m_bid = Double.NaN;
    private double m_ask = Double.NaN;
    private double m_last = Double.NaN;
    private double m_close = Double.NaN;
    private int m_bidSize;
    private int m_askSize;
    private boolean m_delayed;
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private final RatingCell m_cell = new RatingCell();

    /** The cell of the record's values that rows read, whatever the keep-alive preference. */
    public RatingCell getCell(jclient.record.KeepAlivePreference preference) {
        return m_cell;
    }

    public double getBid() {
        return m_bid;
    }

    public double getAsk() {
        return m_ask;
    }

    public double getLast() {
        return m_last;
    }

    public double getClose() {
        return m_close;
    }

    public int getBidSize() {
        return m_bidSize;
    }

    public int getAskSize() {
        return m_askSize;
    }

    public double getBidPrice() {
        return m_bid;
    }

    public double getAskPrice() {
        return m_ask;
    }

    public double bid() {
        return m_bid;
    }

    public double ask() {
        return m_ask;
    }

    public void setBid(double bid) {
        m_bid = bid;
    }

    public void setAsk(double ask) {
        m_ask = ask;
    }

    /** Tells the record's listeners that its values changed. */
    public void fireChanged() {
        notifyObservers(null, null);
    }

    public void notifyChanged() {
        fireChanged();
    }

    public boolean isDelayed() {
        return m_delayed;
    }

    public void update(double bid, double ask, double last, double close, int bidSize, int askSize) {
        m_bid = bid;
        m_ask = ask;
        m_last = last;
        m_close = close;
        m_bidSize = bidSize;
        m_askSize = askSize;
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    /** The price for a use: an order's price and a position's value fall back to the close. */
    public double getPrice(PriceType type, PriceUsage usage) {
        double price;
        switch (type) {
            case BID: price = m_bid; break;
            case ASK: price = m_ask; break;
            case BIDASK_MIDPOINT: price = (m_bid + m_ask) / 2; break;
            case CLOSE: price = m_close; break;
            default: price = m_last;
        }
        if (Double.isNaN(price) && usage != PriceUsage.SHOW_QUOTE) {
            price = m_close;
        }
        return price;
    }

    public double getPrice(PriceUsage usage) {
        return getPrice(PriceType.LAST, usage);
    }

    /**
     * Hands the listener the price once the record has one; when no price comes within timeoutMs,
     * the listener is told that the price is not ready.
     */
    public void subscribe(PriceType type, PriceUsage usage, int timeoutMs, PriceListener listener) {
        double price = getPrice(type, usage);
        if (!Double.isNaN(price)) {
            listener.onPrice(price, null);
            return;
        }
        Runnable[] update = new Runnable[1];
        javax.swing.Timer timeout = new javax.swing.Timer(timeoutMs, e -> {
            removeListener(update[0]);
            listener.onReady(false);
        });
        update[0] = () -> {
            double value = getPrice(type, usage);
            if (!Double.isNaN(value) && m_listeners.remove(update[0])) {
                timeout.stop();
                listener.onPrice(value, null);
            }
        };
        timeout.setRepeats(false);
        addListener(update[0]);
        timeout.start();
    }

    /** Frozen: only the close of the last session is known, no live bid, ask or last price. */
    public boolean isFrozen() {
        return !Double.isNaN(m_close) && Double.isNaN(m_bid) && Double.isNaN(m_ask) && Double.isNaN(m_last);
    }

    /** The units of the quote that have a value. */
    public java.util.Set<jclient.record.MarketDataUnit> getUnits() {
        java.util.Set<jclient.record.MarketDataUnit> units = java.util.EnumSet.noneOf(jclient.record.MarketDataUnit.class);
        if (!Double.isNaN(m_bid)) {
            units.add(jclient.record.MarketDataUnit.PRICE_BID);
        }
        if (!Double.isNaN(m_ask)) {
            units.add(jclient.record.MarketDataUnit.PRICE_ASK);
        }
        if (!Double.isNaN(m_last)) {
            units.add(jclient.record.MarketDataUnit.LAST_PRICE);
        }
        return units;
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }

    /** Tells the record's listeners that its values changed. */
    @Override
    public void notifyObservers(Scope scope, ObserverType type) {
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}
