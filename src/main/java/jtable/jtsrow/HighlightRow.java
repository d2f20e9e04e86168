/*
 * The row itself answers, with one query, whether it is highlighted.
 */
package jtable.jtsrow;

/** A row that can be highlighted, such as one the user marked. */
public interface HighlightRow {

	boolean isHighlighted();
}
