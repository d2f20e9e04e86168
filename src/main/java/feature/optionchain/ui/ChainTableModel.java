/*
 * Wraps a table's renderer context for index lookups that return null instead of failing: rowAt
 * returns null for a negative or past-the-end row, and columnAt returns null for a negative column
 * or a column that is not a Column.
 */
package feature.optionchain.ui;

import jclient.BaseRow;

import jcolumn.Column;

import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

/** The rows and columns of a chain table's cells, by row and model column. */
class ChainTableModel {
    private final CellRendererContext<BaseRow> m_model;

    ChainTableModel(CellRendererContext<BaseRow> model) {
        m_model = model;
    }

    CellRendererContext<BaseRow> model() {
        return m_model;
    }

    BaseRow rowAt(int row, int column) {
        return row < 0 || row >= m_model.getRowCount() ? null : m_model.getRowObject(row, column);
    }

    Column columnAt(int column, int row) {
        IColumn c = column < 0 ? null : m_model.getColumn(column, row);
        return c instanceof Column ? (Column) c : null;
    }
}
