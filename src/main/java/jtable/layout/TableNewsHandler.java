/*
 * Tracks whether a table's layout currently holds a news column. Each update recomputes the flag
 * from the layout, and isNewsShown reads it back.
 */
package jtable.layout;

import javax.swing.JTable;

import jcolumn.Layout;

/** A news handler that follows whether its table's layout shows a news column. */
public class TableNewsHandler extends LayoutNewsHandler {
	/**
	 * Volatile, so a read of isNewsShown on another thread sees the value written by the latest
	 * update.
	 */
	private volatile boolean m_newsShown;

	@Override
	public void update(Layout layout, JTable table) {
		// Recomputed from scratch each time; a null layout sets it to false.
		m_newsShown = hasNewsColumn(layout);
	}

	public boolean isNewsShown() {
		return m_newsShown;
	}
}
