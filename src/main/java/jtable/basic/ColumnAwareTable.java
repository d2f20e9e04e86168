/*
 * The method names match JTable's own, so a JTable subclass gets most of them by inheritance.
 * columnProvider turns a model column index and a row into an IColumn.
 */
package jtable.basic;

import java.awt.Point;

import javax.swing.table.TableCellRenderer;

/** A table that tells the column of a cell, so a point on it can be turned into a column. */
public interface ColumnAwareTable {

	int rowAtPoint(Point point);

	int columnAtPoint(Point point);

	int convertColumnIndexToModel(int viewColumn);

	TableCellRenderer getCellRenderer(int row, int column);

	ColumnProvider columnProvider();

	/** The column of a model column index in a row. */
	interface ColumnProvider {
		IColumn columnAt(int modelColumn, int row);
	}
}
