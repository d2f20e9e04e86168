/*
 * A yes or no per row, decided by the implementing column.
 */
package jtable.basic;

import jtable.jtsrow.HighlightRow;

/** A column that decides whether its cells of a row are brightened with the row. */
public interface RowBrighteningColumn {

	boolean shouldBrighten(HighlightRow row);
}
