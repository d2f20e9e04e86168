/*
 * Extends TableModel with column lookup per row and a total width, which SparseTable compares with
 * its own width. getRow defaults to the row at cell 0,0, and getCurrentRow follows getRow unless
 * it is overridden.
 */
package veldaren.table.sparse;

import javax.swing.table.TableModel;

import jclient.BaseRow;
import jcolumn.Column;

/**
 * Model of a sparse table: each row has its own columns, of their own widths, and a cell is
 * found by its row and the column within that row.
 */
public interface SparseTableModel extends TableModel {

    int getRowColumnCount(int row);

    Column getColumn(int row, int column);

    int getTotalColumnWidth();

    Column columnAt(int row, int column);

    BaseRow rowAt(int row, int column);

    /** The row that the table shows; a sparse table shows the columns of one row. */
    default BaseRow getRow() {
        return rowAt(0, 0);
    }

    default BaseRow getCurrentRow() {
        return getRow();
    }
}
