/*
 * Static use only: the private constructor blocks instances, and update queues a new layout and a
 * repaint.
 */
package jtable.basic;

import javax.swing.JTable;

/**
 * Brings a newly registered table up to the current look: its layout and paint are refreshed.
 */
final class TableUpdater {

	private TableUpdater() {
	}

	static void update(JTable table) {
		table.revalidate();
		table.repaint();
	}
}
