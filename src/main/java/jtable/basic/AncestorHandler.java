/*
 * Keeps the table's focus listener on one window at a time: the one found on each ancestorAdded.
 * The listener is taken off when the table leaves its hierarchy.
 */
package jtable.basic;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Moves the table's window focus listener to the window that the table is shown in.
 */
class AncestorHandler implements AncestorListener {

	private final BasicTable<?> m_table;
	private Window m_window;

	AncestorHandler(BasicTable<?> table) {
		m_table = table;
	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		Window window = SwingUtilities.getWindowAncestor(m_table);
		// ancestorAdded can fire again within the same window; returning here keeps the listener
		// from being added twice.
		if (window == m_window) {
			return;
		}
		detach();
		m_window = window;
		if (window != null) {
			window.addWindowFocusListener(BasicTable.getWindowFocusListener(m_table));
		}
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
		detach();
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
	}

	private void detach() {
		if (m_window != null) {
			// Removal works only if BasicTable.getWindowFocusListener returns the same listener
			// object for this table on every call.
			m_window.removeWindowFocusListener(BasicTable.getWindowFocusListener(m_table));
			m_window = null;
		}
	}
}
