/*
 * A one-value enum of column kinds; TICKER is the only kind.
 */
package jcolumn;

/** The kind of columns a page shows; a ticker page shows the columns of its rows' market data. */
public enum ColumnType {
	TICKER
}
