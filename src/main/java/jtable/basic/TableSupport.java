/*
 * Records the set-up in a client property on the table itself, so isInstalled answers from the
 * table without any outside registry.
 */
package jtable.basic;

import javax.swing.JTable;

/** The program's common set-up of a table, made once for each table. */
public class TableSupport {

	/**
	 * The client property key; any value other than Boolean.TRUE, including none, reads as not
	 * installed.
	 */
	private static final String INSTALLED = "TableSupport.installed";

	public static boolean isInstalled(JTable table) {
		return Boolean.TRUE.equals(table.getClientProperty(INSTALLED));
	}

	public static void install(JTable table) {
		install(table, false);
	}

	/** Marks the table set up; a table that fills its viewport paints its background below its rows. */
	public static void install(JTable table, boolean fillViewport) {
		table.putClientProperty(INSTALLED, Boolean.TRUE);
		table.setFillsViewportHeight(fillViewport);
	}
}
