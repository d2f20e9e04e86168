/*
 * Keeps a Swing column model in step with a Layout. refresh rebuilds the columns from the layout
 * and runs from the constructor, so the model is filled at once. apply first copies another
 * layout's order and widths into the owned one and then refreshes. moveColumn writes the model's
 * current view order back into a layout.
 */
package trader.common.data.table;

import javax.swing.table.DefaultTableColumnModel;

import jcolumn.Column;
import jcolumn.Layout;

/** The columns of a table as its layout lists them: the visible ones, in the layout's order and widths. */
public class LayoutColumnModel extends DefaultTableColumnModel
{
    private final Layout m_layout;

    public LayoutColumnModel(Layout layout)
    {
        m_layout = layout;
        // Without this the model would stay empty until the first apply or refresh.
        refresh();
    }

    public Layout layoutSettings()
    {
        return m_layout;
    }

    /** Takes the column order and widths of the layout, and builds the columns again. */
    public void apply(Layout layout)
    {
        // A null layout, or the owned one itself, skips the copy, and the columns are only
        // rebuilt.
        if (layout != null && layout != m_layout) {
            m_layout.setColumnOrder(layout.getColumnOrder());
            for (Column column : m_layout.getColumns()) {
                int width = layout.columnWidths().getWidth(column.getId());
                // A width of zero or less in the other layout counts as unset, so the owned layout
                // keeps its own width for that column.
                if (width > 0) {
                    m_layout.columnWidths().setWidth(column.getId(), width);
                }
            }
        }
        refresh();
    }

    /** Builds the columns again from the layout. */
    public void refresh()
    {
        // All old columns go first, so a rebuild never leaves a column twice.
        while (getColumnCount() > 0) {
            removeColumn(getColumn(0));
        }
        // The model index is the column's position in the full layout list, hidden columns
        // included; with A shown, B hidden and C shown, the model gets A at model index 0 and C at
        // model index 2.
        for (int i = 0; i < m_layout.getColumns().size(); i++) {
            Column column = m_layout.getColumns().get(i);
            if (column.isVisible()) {
                int width = m_layout.columnWidths().getWidth(column.getId());
                // A saved width above zero wins; otherwise the column's own default width is used.
                addColumn(new LayoutColumn(i, column, width > 0 ? width : column.getWidth()));
            }
        }
    }

    /**
     * Takes a column dragged from its place into the layout's order; the leading columns of the
     * layout stay where they are, so a move from among them is refused.
     */
    public boolean moveColumn(LayoutColumn column, int fromIndex, Layout layout)
    {
        // Read-only layouts refuse every move, as do moves from one of the leading positions.
        if (fromIndex < layout.getLeadingCount() || layout.isReadOnly()) {
            return false;
        }
        // The new order is the ids of the columns now in the model, in view order, so only the
        // visible columns appear in it.
        int[] order = new int[getColumnCount()];
        for (int i = 0; i < order.length; i++) {
            order[i] = ((LayoutColumn) getColumn(i)).column().getId();
        }
        layout.setColumnOrder(order);
        return true;
    }
}
