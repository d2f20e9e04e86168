package jclient;

import jtable.row.RowValues;

/** A table row that shows the market data of one contract and subscribes to it while shown. */
public class MarketRowData extends BaseRow {
    private boolean m_subscribed;
    private int m_priority;

    public MarketRowData(RowValues values) {
        super(values);
    }

    public MarketRowData(MarketData marketData) {
        super(marketData);
    }

    public MarketData getRowMarketData() {
        return getMarketData();
    }

    public boolean isSubscribed() {
        return m_subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        m_subscribed = subscribed;
    }

    /** A row whose market data is not subscribed yet shows the market-data button. */
    public boolean isOverlineCandidate() {
        return !m_subscribed;
    }

    /** The row's overline is on while its market data is subscribed. */
    public boolean isOverlineOn() {
        return m_subscribed;
    }

    public int getPriority() {
        return m_priority;
    }

    public void setPriority(int priority) {
        m_priority = priority;
    }

    private belvalio.NamedDefaultKey m_defaultKey;

    /** The row's orders take the named order defaults from now on. */
    public void applyKey(belvalio.NamedDefaultKey key) {
        m_defaultKey = key;
    }

    public belvalio.NamedDefaultKey getDefaultKey() {
        return m_defaultKey;
    }

    public MarketData getLinkedData() {
        return getLinkedMarketData();
    }
}
