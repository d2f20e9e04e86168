/*
 * Holds one column list shared by several tables, together with the tables registered against it.
 * Tables join with register and leave with unregister; the column list is fixed at construction
 * and returned as is.
 */
package jtable.row;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;

import jtable.basic.ColumnList;

/** The columns that several tables show alike, and the tables that show them. */
public class JtsTableLayout {

	private final ColumnList m_columns;
	/**
	 * Copy-on-write: iterating the tables stays valid while others register or unregister.
	 * Duplicates are kept, so registering twice needs two unregisters.
	 */
	private final List<JTable> m_tables = new CopyOnWriteArrayList<JTable>();

	public JtsTableLayout(ColumnList columns) {
		m_columns = columns;
	}

	public ColumnList getColumns() {
		return m_columns;
	}

	public void register(JTable table) {
		m_tables.add(table);
	}

	public void unregister(JTable table) {
		m_tables.remove(table);
	}
}
