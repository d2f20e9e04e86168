/*
 * Immutable pair of a page object and a row index, set once in the constructor and read through
 * getters.
 */
package jclient;

/** Where a row is: the selected page and the row in it. */
public class RowLocation {
    private final Object m_page;
    private final int m_row;

    public RowLocation(Object page, int row) {
        m_page = page;
        m_row = row;
    }

    public Object getPage() {
        return m_page;
    }

    public int getRow() {
        return m_row;
    }
}
