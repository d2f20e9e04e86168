/*
 * Holds a loan-table row's three contracts, a link to a paired row, and the active and pinned
 * flags. recompute asks the row's values to redraw the table when they are a Swing table model.
 */
package feature.yieldoptimizer.tables;

import jclient.MarketData;
import jclient.MarketRowData;

import jtable.row.RowValues;

/**
 * A row of the yield optimizer's loan table: a position, the spread that would close it and the
 * contract to enter instead, with the row it is paired with. A pinned row cannot be deleted; an
 * inactive one takes no orders.
 */
public class PositionRow extends MarketRowData {
	/** Obfuscator's leftover marker holder; stays null unless other code sets it. */
	private static String[] s_markers;

	private final RowValues m_values;
	private final MarketData m_position;
	private final MarketData m_spread;
	private final MarketData m_entry;
	/**
	 * Pairing is one way: pairWith sets only this row's link, and null means unpaired.
	 */
	private PositionRow m_pairedRow;
	/**
	 * New rows start active and unpinned.
	 */
	private boolean m_active = true;
	private boolean m_pinned;

	public PositionRow(RowValues values, MarketData position, MarketData spread, MarketData entry) {
		super(values);
		m_values = values;
		m_position = position;
		m_spread = spread;
		m_entry = entry;
	}

	/**
	 * Static, so the same array is shared by every row; the stored array itself is returned, not a
	 * copy.
	 */
	public static String[] getMarkers() {
		return s_markers;
	}

	public static void setMarkers(String[] markers) {
		s_markers = markers;
	}

	/**
	 * Returns the position, the same object as positionData.
	 */
	public MarketData marketData() {
		return m_position;
	}

	public MarketData positionData() {
		return m_position;
	}

	public MarketData spreadData() {
		return m_spread;
	}

	public MarketData entryData() {
		return m_entry;
	}

	public PositionRow pairedRow() {
		return m_pairedRow;
	}

	public void pairWith(PositionRow row) {
		m_pairedRow = row;
	}

	public boolean isActive() {
		return m_active;
	}

	public void setActive(boolean active) {
		m_active = active;
	}

	public boolean isPinned() {
		return m_pinned;
	}

	public void setPinned(boolean pinned) {
		m_pinned = pinned;
	}

	/** The basis points changed: the table shows the row's yield values again. */
	public void recompute() {
		// Only a values object that is an AbstractTableModel is told; otherwise recompute does
		// nothing. The whole table is redrawn, not just this row.
		if (m_values instanceof javax.swing.table.AbstractTableModel) {
			((javax.swing.table.AbstractTableModel) m_values).fireTableDataChanged();
		}
	}
}
