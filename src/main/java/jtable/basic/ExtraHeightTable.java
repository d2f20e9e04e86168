/*
 * Declares one getter, getExtraHeight, that implementers supply.
 */
package jtable.basic;

/** A table that is taller than its rows, by the height of what it shows below them. */
public interface ExtraHeightTable {

	int getExtraHeight();
}
