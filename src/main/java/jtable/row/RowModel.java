/*
 * Gives only the number of rows a table holds.
 */
package jtable.row;

/**
 * The rows of a table, counted.
 */
public interface RowModel {

	int getRowCount();
}
