/*
 * Adds nothing to ScrollTracker beyond its own type.
 */
package jtable.active;

import javax.swing.JTable;

/**
 * The scroll tracker of a table that a frozen part shares with its main table.
 */
public class TableScrollTracker extends ScrollTracker {

	public TableScrollTracker(JTable table) {
		super(table);
	}
}
