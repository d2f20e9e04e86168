/*
 * Sizes a table's viewport as a row count times the row height, with the count clamped to the
 * current limits. The limits start at the constructor's defaults, and reset returns to them and
 * drops any legacy count. A positive legacy count replaces the live row count before clamping.
 */
package jtable.basic;

import java.awt.Dimension;

import javax.swing.JTable;

/**
 * Keeps the number of rows that a table asks room for between a minimum and a maximum.
 */
public class RowCountLimiter {

	private final JTable m_table;
	private final int m_defaultMin;
	private final int m_defaultMax;
	private int m_minCount;
	private int m_maxCount;
	/**
	 * -1 means there is none, and 0 is treated the same way.
	 */
	private int m_legacyCount = -1;

	public RowCountLimiter(JTable table, int minCount, int maxCount) {
		m_table = table;
		m_defaultMin = minCount;
		m_defaultMax = maxCount;
		reset();
	}

	public void reset() {
		m_minCount = m_defaultMin;
		m_maxCount = m_defaultMax;
		m_legacyCount = -1;
	}

	public int getMinCount() {
		return m_minCount;
	}

	public void setMinCount(int minCount) {
		m_minCount = minCount;
	}

	public int getMaxCount() {
		return m_maxCount;
	}

	public void setMaxCount(int maxCount) {
		m_maxCount = maxCount;
	}

	/** A fixed row count that the viewport is sized for, as older layouts stored it. */
	public void setLegacyCount(int rowCount) {
		m_legacyCount = rowCount;
	}

	public Dimension preferredViewportSize(int width) {
		int rows = m_legacyCount > 0 ? m_legacyCount : m_table.getRowCount();
		// For example, with min 3 and max 10, 0 rows give 3 rows of height and 25 rows give 10. If
		// min exceeds max, min wins.
		rows = Math.max(m_minCount, Math.min(m_maxCount, rows));
		return new Dimension(width, rows * m_table.getRowHeight());
	}
}
