/*
 * Order row that stores its order through setOrder and keeps a link to the table row that displays
 * it.
 */
package feature.blotter;

import jclient.BaseRow;
import jclient.ClientOrder;
import jtable.row.TableRow;

/**
 * An order row of the blotter; it knows the table row that shows it, once one does.
 */
public class BlotterItem extends BaseRow {

    /**
     * Null until a BlotterRow is built for this item; that constructor sets it.
     */
    private TableRow m_tableRow;

    public BlotterItem(ClientOrder order) {
        setOrder(order);
    }

    public TableRow getTableRow() {
        return m_tableRow;
    }

    public void setTableRow(TableRow tableRow) {
        m_tableRow = tableRow;
    }
}
