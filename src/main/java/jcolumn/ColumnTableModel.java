/*
 * Holds one HeaderStyle for the table's headers, created with the model and never replaced.
 */
package jcolumn;

public class ColumnTableModel {
    private final HeaderStyle m_headerStyle = new HeaderStyle();

    public HeaderStyle getHeaderStyle() {
        return m_headerStyle;
    }
}
