/*
 * Mutable holder of a column id and a shown flag; these objects are the elements of ArColumnInfo.
 */
package jexec;

/**
 * A column of a table layout: its id and whether it is shown.
 */
public class ColumnInfo {

    private int m_colId;
    /**
     * Starts as shown, so a column made with the no-argument constructor is enabled with id 0.
     */
    private boolean m_enabled = true;

    public ColumnInfo() {
    }

    public ColumnInfo(int colId, boolean enabled) {
        m_colId = colId;
        m_enabled = enabled;
    }

    public int getColId() {
        return m_colId;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }
}
