/*
 * Adds a settable reference to the sparse table to the generic cell context. It is null until
 * setTable is called, so a renderer that reads getTable before then gets null.
 */
package veldaren.table.sparse;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

/**
 * The cell context of a sparse table's columns: it knows the table that its cells are painted in.
 */
public class SparseCellContext extends CellRendererContext<BaseRow> {
    private SparseTable m_table;

    public SparseCellContext(ColumnList columns) {
        super(columns);
    }

    public SparseTable getTable() {
        return m_table;
    }

    public void setTable(SparseTable table) {
        m_table = table;
    }
}
