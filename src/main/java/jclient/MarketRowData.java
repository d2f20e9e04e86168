/*
 * A table row that acts as a client of the contracts it shows, adding itself to them while
 * subscribed and removing itself otherwise. Changing the row's contract moves its subscription to
 * the new contract. The static helpers subscribe whole sets of rows, or tie them to whether a
 * component is displayable. The subscribed flag also drives the overline state.
 */
package jclient;

import jtable.row.RowValues;

/** A table row that shows the market data of one contract and subscribes to it while shown: the row holds its contract as a client. */
public class MarketRowData extends BaseRow implements ClientConnection {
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

    /** While subscribed, the row is a client of the contracts it shows. */
    public void setSubscribed(boolean subscribed) {
        for (MarketData data : contracts()) {
            // Null or empty market data is skipped, so such a row subscribes nothing but still
            // records the flag.
            if (MarketData.isNullOrEmpty(data)) {
                continue;
            }
            if (subscribed) {
                data.addClient(this);
            } else {
                data.removeClient(this);
            }
        }
        m_subscribed = subscribed;
    }

    /** The contracts that the row shows. */
    protected MarketData[] contracts() {
        return new MarketData[] {getMarketData()};
    }

    /** A subscribed row that shows another contract holds that one instead. */
    @Override
    public void setMarketData(MarketData marketData) {
        // Releases the old contracts before the swap and re-adds after it; otherwise the old
        // contract would keep this row as a client.
        boolean subscribed = m_subscribed;
        setSubscribed(false);
        super.setMarketData(marketData);
        setSubscribed(subscribed);
    }

    @Override
    public String getClientName() {
        return "row " + getRowId();
    }

    /** The rows (those that are MarketRowData) hold their contracts, or let them go. */
    public static void hold(Iterable<?> rows, boolean hold) {
        for (Object row : rows) {
            // Non-MarketRowData elements are skipped.
            if (row instanceof MarketRowData) {
                ((MarketRowData) row).setSubscribed(hold);
            }
        }
    }

    /** The rows hold their contracts while the component that shows them is displayable. */
    public static void holdWhileShown(java.awt.Component component, java.util.function.Supplier<? extends Iterable<?>> rows) {
        component.addHierarchyListener(e -> {
            // Only displayability changes act. The rows are fetched at event time, so rows added
            // since the listener was set are included.
            if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                hold(rows.get(), component.isDisplayable());
            }
        });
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
