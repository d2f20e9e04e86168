/*
 * Places a child component over the JTable cell under a given point and registers a
 * CellBoundsListener on the table model so the overlay can follow changes. The constructor adds
 * the overlay to the table and the listener to the model, and dispose must be called to undo both.
 * The static accessors give package code the row, column and context captured at construction.
 */
package qmor;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JTable;

import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

/**
 * Component laid over one cell of a table; it follows its cell when the rows or columns of the
 * table change.
 */
public class TableCellOverlay extends JComponent {
    private final JTable m_table;
    private final CellRendererContext<?> m_context;
    private final int m_row;
    private final IColumn m_column;
    private final CellBoundsListener m_boundsListener;

    TableCellOverlay(Point point, JTable table, CellRendererContext<?> context, Object marker) {
        m_table = table;
        m_context = context;
        // Row and view column are fixed at construction. A point outside the cells gives -1, which
        // leaves the column null and the bounds unset.
        m_row = table.rowAtPoint(point);
        int viewColumn = table.columnAtPoint(point);
        m_column = viewColumn >= 0 && m_row >= 0 ? context.getColumn(viewColumn, m_row) : null;
        if (m_row >= 0 && viewColumn >= 0) {
            setBounds(table.getCellRect(m_row, viewColumn, false));
        }
        m_boundsListener = new CellBoundsListener(this);
        table.getModel().addTableModelListener(m_boundsListener);
        // As a child of the table, the overlay is painted over the cell at the bounds set above.
        table.add(this);
    }

    static IColumn getColumn(TableCellOverlay overlay) {
        return overlay.m_column;
    }

    static int getRow(TableCellOverlay overlay) {
        return overlay.m_row;
    }

    static CellRendererContext<?> getContext(TableCellOverlay overlay) {
        return overlay.m_context;
    }

    static JTable getTable(TableCellOverlay overlay) {
        return overlay.m_table;
    }

    public void dispose() {
        m_table.getModel().removeTableModelListener(m_boundsListener);
        m_table.remove(this);
        // getBounds still returns the last bounds after removal, so the area the overlay covered
        // is repainted.
        m_table.repaint(getBounds());
    }
}
