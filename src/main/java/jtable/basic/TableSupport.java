package jtable.basic;

import javax.swing.JTable;

public class TableSupport {

	/** Sets a table up for its scroll pane: whether it fills the pane's height below its rows. */
	public static void install(JTable table, boolean fillViewport) {
		table.setFillsViewportHeight(fillViewport);
	}
}
