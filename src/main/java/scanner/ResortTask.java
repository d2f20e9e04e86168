/*
 * Runnable that sorts a scanner table's rows again through its model.
 */
package scanner;

import jtable.basic.CellRendererContext;

/**
 * A paced resort of a scanner table: new results come in the server's rank order, and the rows
 * are sorted again by the column the user sorted on.
 */
class ResortTask implements Runnable {

	private final ScannerTable m_table;

	ResortTask(ScannerTable table) {
		m_table = table;
	}

	/**
	 * run needs the table model to be a CellRendererContext; any other model throws
	 * ClassCastException.
	 */
	@Override
	public void run() {
		((CellRendererContext<?>) m_table.getModel()).resort();
	}
}
