/*
 * Builds a ScrollTracker for a table of rows, passing the table on unchanged.
 */
package jtable.row;

import javax.swing.JTable;

import jtable.active.ScrollTracker;

/**
 * The scroll tracker of a table of rows.
 */
public class RowScrollTracker extends ScrollTracker {

	public RowScrollTracker(JTable table) {
		super(table);
	}
}
