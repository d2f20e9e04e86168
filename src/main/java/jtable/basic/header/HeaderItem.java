/*
 * Carries a primary and a secondary index; by default it asks for no repaint.
 */
package jtable.basic.header;

/**
 * A component that a header delegate places over one column of the header.
 */
public interface HeaderItem {

	int getIndex();

	int getSecondaryIndex();

	/** Whether the item changed since the header was last painted. */
	default boolean needsRepaint() {
		return false;
	}
}
