/*
 * Keeps a TableCellOverlay sized to the table cell it sits on. On each table model change it finds
 * the overlay's column in the current column list and copies that cell's rectangle into the
 * overlay's bounds.
 */
package qmor;

import java.awt.Rectangle;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import jtable.basic.ColumnList;

class CellBoundsListener implements TableModelListener {

    final TableCellOverlay owner;

    CellBoundsListener(TableCellOverlay tableCellOverlay) {
        owner = tableCellOverlay;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        Rectangle cellRect;
        int[] iArr = SwingHelper.getState();
        // An overlay with no column or a negative row has no cell to follow, so the event is
        // ignored.
        if (iArr != null && TableCellOverlay.getColumn(owner) == null) {
            return;
        }
        if (iArr != null && TableCellOverlay.getRow(owner) < 0) {
            return;
        }
        ColumnList columnList = TableCellOverlay.getContext(owner).getColumnList();
        if (iArr != null) {
            if (columnList == null) {
                return;
            }
            columnList = TableCellOverlay.getContext(owner).getColumnList();
        }
        // A negative index leaves the overlay's bounds as they were.
        int indexOf = columnList.indexOf(TableCellOverlay.getColumn(owner));
        // With includeSpacing false the rectangle leaves out the intercell gap, so the overlay
        // covers only the cell's interior.
        if (indexOf >= 0 && (cellRect = TableCellOverlay.getTable(owner).getCellRect(TableCellOverlay.getRow(owner), indexOf, false)) != null) {
            owner.setBounds(cellRect);
        }
    }

}
