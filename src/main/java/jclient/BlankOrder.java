/*
 * Holds the page an empty order-entry row belongs to; the page is fixed when the row is built.
 */
package jclient;

/** The empty row of an orders page where the user types a new order. */
public class BlankOrder extends BaseRow {
    private final Page m_page;

    public BlankOrder(Page page) {
        m_page = page;
    }

    public Page getPage() {
        return m_page;
    }
}
