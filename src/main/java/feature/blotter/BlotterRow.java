/*
 * Table row tied to one blotter item; building it also registers the row on the item.
 */
package feature.blotter;

import jtable.row.TableRow;

/**
 * The table row of a blotter item; of the two legs of a pair, the first is the top one.
 */
public class BlotterRow extends TableRow {

    private final BlotterItem m_item;
    private final boolean m_top;

    public BlotterRow(BlotterItem item, boolean top) {
        m_item = item;
        m_top = top;
        // Links the item back to this row, so the item's getTableRow returns the newest row built
        // for it.
        item.setTableRow(this);
    }

    public BlotterItem getItem() {
        return m_item;
    }

    public boolean isTop() {
        return m_top;
    }
}
