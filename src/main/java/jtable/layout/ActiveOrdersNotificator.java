/*
 * Keeps the set of rows whose order is non-null, and repaints the whole table when a refresh finds
 * that set has changed.
 */
package jtable.layout;

import java.util.HashSet;
import java.util.Set;

import jclient.BaseRow;

/**
 * Follows which rows of a layout table carry an active order, so that the order columns and row
 * markers repaint when one is placed, filled or cancelled.
 */
public class ActiveOrdersNotificator {
	private final LayoutTable m_table;
	private final Set<BaseRow> m_rowsWithOrders = new HashSet<>();

	public ActiveOrdersNotificator(LayoutTable table) {
		m_table = table;
	}

	public void reset() {
		m_rowsWithOrders.clear();
	}

	/** Collects the rows with orders again and repaints the table when they changed. */
	public void refresh() {
		LayoutModel model = m_table.layoutModel();
		Set<BaseRow> rows = new HashSet<>();
		for (int i = 0; i < model.getRowCount(); i++) {
			BaseRow row = model.rowAt(i);
			if (row != null && row.getOrder() != null) {
				rows.add(row);
			}
		}
		// Set equality, using BaseRow's equals and hashCode, decides. An unchanged set causes no
		// repaint; after reset, any row with an order triggers one.
		if (!rows.equals(m_rowsWithOrders)) {
			m_rowsWithOrders.clear();
			m_rowsWithOrders.addAll(rows);
			m_table.repaint();
		}
	}

	/**
	 * Answers from the last refresh, not from the row's current order.
	 */
	public boolean hasActiveOrder(BaseRow row) {
		return m_rowsWithOrders.contains(row);
	}
}
