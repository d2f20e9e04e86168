/*
 * An immutable row and column pair compared by value. NONE and EMPTY are the same instance, at
 * (-1, -1).
 */
package jtable.basic;

/**
 * A cell of a table: view row and model column. NONE and EMPTY name the one position outside
 * every cell.
 */
public final class CellPosition {

	public static final CellPosition NONE = new CellPosition(-1, -1);
	public static final CellPosition EMPTY = NONE;

	private final int m_row;
	private final int m_column;

	public CellPosition(int row, int column) {
		m_row = row;
		m_column = column;
	}

	public int row() {
		return m_row;
	}

	public int column() {
		return m_column;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CellPosition && ((CellPosition) o).m_row == m_row && ((CellPosition) o).m_column == m_column;
	}

	@Override
	public int hashCode() {
		// For example (2, 3) hashes to 2*31+3 = 65, and equal positions always hash alike.
		return m_row * 31 + m_column;
	}
}
