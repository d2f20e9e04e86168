/*
 * Holds only InsertMode, which HotListEntry.update reads to place new aliases.
 */
package jcolumn.model;

/**
 * A value kept in a hot list of recent entries.
 */
public class HotListValue {

	/** Where a new entry goes in the hot list. */
	public enum InsertMode {
		FIRST,
		LAST,
		NONE
	}
}
