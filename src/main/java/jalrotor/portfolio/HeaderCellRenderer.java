/*
 * Wraps another header renderer. The delegate builds the header cell, and when that cell is a
 * JLabel its icon becomes the ascending or descending sort icon for the sorted column, or is
 * cleared for every other column. The sort column and direction are read from the portfolio
 * table's model each time a header cell is drawn.
 */
package jalrotor.portfolio;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** The table's header renderer with the sort arrow on the column that the rows are sorted by. */
class HeaderCellRenderer implements TableCellRenderer {
    private final PortfolioTable m_table;
    private final TableCellRenderer m_delegate;

    HeaderCellRenderer(PortfolioTable table, TableCellRenderer delegate) {
        m_table = table;
        m_delegate = delegate;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
            int row, int column) {
        Component component = m_delegate.getTableCellRendererComponent(table, value, selected, focused, row, column);
        if (component instanceof JLabel) {
            PortfolioTableModel model = PortfolioTable.accessTableModel(m_table);
            // A model sort column of 0 never counts as sorted, so it gets no arrow. The view index
            // is mapped to a model index first, so a dragged column keeps its arrow.
            boolean sorted = column >= 0 && model.sortColumn() > 0
                    && m_table.convertColumnIndexToModel(column) == model.sortColumn();
            ((JLabel) component).setIcon(!sorted ? null
                    : model.isSortAscending() ? PortfolioTable.accessSortAscIcon() : PortfolioTable.accessSortDescIcon());
        }
        return component;
    }
}
