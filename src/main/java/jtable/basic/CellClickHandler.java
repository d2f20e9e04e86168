/*
 * Remembers the cell of the last mouse press, so a click counts only when the release lands on
 * that same cell. A listener on the header's mouse motion calls handleDrag, which resets that
 * state. dispose removes the listener, so a table that is thrown away should call it.
 */
package jtable.basic;

import java.awt.event.MouseEvent;

/**
 * Lets a click through to a cell only when the mouse was pressed and released on that same cell;
 * a drag on the header cancels the pending click.
 */
public class CellClickHandler {

	private final BasicTable<?> m_table;
	private final HeaderDragListener m_dragListener = new HeaderDragListener(this);
	private int m_pressRow = -1;
	private int m_pressColumn = -1;
	private boolean m_released;

	public CellClickHandler(BasicTable<?> table) {
		m_table = table;
		if (table.getTableHeader() != null) {
			table.getTableHeader().addMouseMotionListener(m_dragListener);
		}
	}

	static void handleDrag(CellClickHandler owner, MouseEvent e) {
		owner.reset();
	}

	public void press(int row, int column, MouseEvent event) {
		m_pressRow = row;
		m_pressColumn = column;
		m_released = false;
	}

	public void release(int row, int column, MouseEvent event) {
		// A release on another cell clears the flag, even if an earlier release had set it.
		m_released = row == m_pressRow && column == m_pressColumn;
	}

	public boolean isHandled(int row, int column) {
		return m_released && row == m_pressRow && column == m_pressColumn;
	}

	public boolean accept(int row, int column, MouseEvent event) {
		// A click passes in three cases: press and release matched, it is a second or later click,
		// or no press is recorded (row -1 after construction or reset).
		return isHandled(row, column) || event.getClickCount() > 1 || m_pressRow < 0;
	}

	public void reset() {
		m_pressRow = -1;
		m_pressColumn = -1;
		m_released = false;
	}

	public void dispose() {
		if (m_table.getTableHeader() != null) {
			m_table.getTableHeader().removeMouseMotionListener(m_dragListener);
		}
	}
}
