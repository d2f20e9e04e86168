/*
 * An immutable window kind: an id plus an index-trader flag.
 */
package jbasket;

/**
 * A kind of basket window: plain basket trading or the index trader.
 */
public class BasketType {

    private final String m_id;
    private final boolean m_indexTrader;

    BasketType(String id, boolean indexTrader) {
        // The constructor is package-private, so BasketTypes makes the only instances; equals is
        // not overridden, so kinds compare by identity.
        m_id = id;
        m_indexTrader = indexTrader;
    }

    /** The id the window manager finds the kind's windows by. */
    public String getId() {
        return m_id;
    }

    public boolean isIndexTrader() {
        return m_indexTrader;
    }

    @Override
    public String toString() {
        return m_id;
    }
}
