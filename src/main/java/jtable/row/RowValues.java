package jtable.row;

import jclient.BaseRow;

import jtable.basic.IColumn;

/**
 * The market data subscription state of a row; a table model of such rows can also pick the
 * column of a cell by its row.
 */
public interface RowValues {

	boolean isSubscribed();

	int getRowCount();

	BaseRow cellAt(int row, int column);

	default IColumn getColumn(int column, int row, BaseRow baseRow) {
		return null;
	}
}
