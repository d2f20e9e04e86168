/*
 * A ColumnList with lookup by id. Only columns that implement ColumnKey can match, and the others
 * are skipped. columnModel only delegates to toColumnModel.
 */
package jtable.basic;

import java.util.List;

import javax.swing.table.TableColumnModel;

import jcolumn.ColumnKey;

/** A table's columns as its layout keeps them: each column is found again by its id. */
public class ColumnSet extends ColumnList {
    public ColumnSet() {
    }

    public ColumnSet(List<? extends IColumn> columns) {
        super(columns);
    }

    public TableColumnModel columnModel() {
        return toColumnModel();
    }

    /** The model index of the column with the given id, or -1. */
    public int indexOfColumn(int id) {
        for (int i = 0; i < size(); i++) {
            IColumn column = get(i);
            // The first match wins. For example, with ids [5, 9], id 9 gives index 1.
            if (column instanceof ColumnKey && ((ColumnKey) column).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
