/*
 * Runs after a model change and checks that the event's last row lies within the model's current
 * row count.
 */
package jtable.expandable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import jutils.AppUtils;

/** Checks a table model change on the event thread: with QA checks on, an event past the model's rows is logged. */
class TableChangeTask implements Runnable {

	private final TableModelEvent m_event;

	TableChangeTask(TableModelChangeListener listener, TableModelEvent event) {
		m_event = event;
	}

	@Override
	public void run() {
		TableModel model = (TableModel) m_event.getSource();
		int last = m_event.getLastRow();
		// Integer.MAX_VALUE is TableModelEvent's mark for all rows, and a delete names rows
		// already gone, so both are exempt. With 5 rows, an update of row 5 is logged.
		if (QaSwitch.isActive() && last != Integer.MAX_VALUE && m_event.getType() != TableModelEvent.DELETE && last >= model.getRowCount()) {
			AppUtils.logError("QA Error: table change of row " + last + " past the model's " + model.getRowCount() + " rows");
		}
	}
}
