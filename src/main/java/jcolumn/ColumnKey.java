/*
 * One int id identifies a column; Columns looks columns up by it.
 */
package jcolumn;

/**
 * What a column is known by in layouts and settings: its id.
 */
public interface ColumnKey {

	int getId();
}
