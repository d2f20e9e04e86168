/*
 * Passes every property change of any column it listens to, unchanged, to
 * BasicTable.handleColumnPropertyChange along with its table, and that method decides what to do.
 */
package jtable.basic;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Repaints the header of a table when one of its columns changes its header value.
 */
class ColumnPropertyListener implements PropertyChangeListener {

	private final BasicTable<?> m_table;

	ColumnPropertyListener(BasicTable<?> table) {
		m_table = table;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		BasicTable.handleColumnPropertyChange(m_table, evt);
	}
}
