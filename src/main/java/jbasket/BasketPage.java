/*
 * An abstract tab page that holds one basket's title, execution filter, window kind and file;
 * subclasses supply the open-order check.
 */
package jbasket;

import trader.tab.TabPage;

/**
 * A basket tab: the basket file's orders, shown under an execution filter, in basket or index
 * trader mode.
 */
public abstract class BasketPage extends TabPage {

    private final BasketType m_type;
    /**
     * Starts with a null path; the page keeps this one BasketFile for its whole life, and callers
     * change its path through setFileName.
     */
    private final BasketFile m_file = new BasketFile(null);
    private String m_title;
    private long m_execFilter;

    protected BasketPage(String title, long execFilter, BasketType type) {
        m_title = title;
        m_execFilter = execFilter;
        m_type = type;
    }

    public String getTitle() {
        return m_title;
    }

    public long getExecFilter() {
        return m_execFilter;
    }

    public BasketFile getFile() {
        return m_file;
    }

    public BasketType getType() {
        return m_type;
    }

    public boolean isIndexTraderMode() {
        // Delegates to the final kind, so the answer never changes for the page.
        return m_type.isIndexTrader();
    }

    /** True while orders sent from this basket are still working. */
    public abstract boolean hasOpenOrders();
}
