/*
 * Two saved fields with plain accessors; a new instance has column 0, ascending.
 */
package belvalio;

/**
 * Saved sorting of a table: the sort column (0 or less for unsorted) and its direction.
 */
public class SortableTableConfiguration extends ExtendedConfiguration {

    /**
     * 0 by default, which the class comment counts as unsorted.
     */
    private int m_sortColumn;
    /**
     * Starts true, so a table with no saved direction sorts ascending.
     */
    private boolean m_ascending = true;

    public int sortColumn() {
        return m_sortColumn;
    }

    public void setSortColumn(int sortColumn) {
        m_sortColumn = sortColumn;
    }

    public boolean isAscending() {
        return m_ascending;
    }

    public void setAscending(boolean ascending) {
        m_ascending = ascending;
    }

    @Override
    public String toString() {
        return "SortableTableConfiguration: m_sortColumn [" + m_sortColumn + "] m_ascending [" + m_ascending + "]";
    }
}
