/*
 * setActive(true) finds the table's enclosing viewport and listens to it. Every change of that
 * viewport repaints the whole table. setActive(false) or destroy stops listening and drops the
 * viewport.
 */
package jtable.active;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Watches a table's viewport while the table is active and repaints the rows that scroll into
 * view.
 */
public class ScrollTracker implements ChangeListener {

	private final JTable m_table;
	private JViewport m_viewport;
	private boolean m_active;

	public ScrollTracker(JTable table) {
		m_table = table;
	}

	public boolean isActive() {
		return m_active;
	}

	public void setActive(boolean active) {
		// Repeated calls with the same flag do nothing, so the listener is never added twice.
		if (active == m_active) {
			return;
		}
		m_active = active;
		if (active) {
			m_viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, m_table);
			// A table outside any viewport has nothing to listen to, yet the tracker still counts
			// as active.
			if (m_viewport != null) {
				m_viewport.addChangeListener(this);
			}
		} else if (m_viewport != null) {
			m_viewport.removeChangeListener(this);
			m_viewport = null;
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		m_table.repaint();
	}

	public void destroy() {
		setActive(false);
	}
}
