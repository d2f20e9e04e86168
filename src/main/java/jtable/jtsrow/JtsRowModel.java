/*
 * Gives the column and the row object of a cell by index, plus the whole row list. Note the
 * argument order: columnAt takes the column first, rowAt the row first.
 */
package jtable.jtsrow;

import java.util.List;

import jtable.basic.IColumn;

/** A table model of rows: the row and the column of each cell, as the QA console reads them. */
public interface JtsRowModel {

	IColumn columnAt(int column, int row);

	Object rowAt(int row, int column);

	List<?> getRows();
}
