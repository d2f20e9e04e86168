/*
 * A plain JTable over the given model that can also scroll to a row.
 */
package jclient;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The quote rows of a ticker page. */
public class TickerTable extends JTable implements jtable.basic.TableView {
    private static final long serialVersionUID = 1L;

    public TickerTable(TableModel model) {
        super(model);
    }

    public void scrollToRow(int row) {
        // Out-of-range rows, such as -1 from rowOf, are ignored; the cell rectangle includes
        // spacing.
        if (row >= 0 && row < getRowCount()) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }
}
