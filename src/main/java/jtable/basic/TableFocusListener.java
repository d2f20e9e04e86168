/*
 * Holds the one table it serves and repaints it on both focus gain and focus loss, without looking
 * at the event's details.
 */
package jtable.basic;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints the table when it gains or loses the focus, since its selection is painted
 * differently then.
 */
class TableFocusListener implements FocusListener {

	private final InteractiveTable m_table;

	TableFocusListener(InteractiveTable table) {
		m_table = table;
	}

	@Override
	public void focusGained(FocusEvent e) {
		m_table.repaint();
	}

	@Override
	public void focusLost(FocusEvent e) {
		m_table.repaint();
	}
}
