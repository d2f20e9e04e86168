/*
 * Gives the raw numeric size of a row to the columns that implement it.
 */
package jcolumn;

import jclient.BaseRow;

/** A column that shows a size: the number of its row, before it is formatted. */
public interface SizeColumnSpec {

	double getSizeValue(BaseRow row);
}
