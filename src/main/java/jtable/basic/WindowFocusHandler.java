/*
 * Holds one table and repaints it on both window focus gain and loss, ignoring the event's
 * details. It takes effect only once it is added to the window that contains the table.
 */
package jtable.basic;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Repaints the table when its window gains or loses the focus, since its selection is painted
 * differently in an inactive window.
 */
class WindowFocusHandler implements WindowFocusListener {

	private final BasicTable<?> m_table;

	WindowFocusHandler(BasicTable<?> table) {
		m_table = table;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		m_table.repaint();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		m_table.repaint();
	}
}
