/*
 * A Runnable that fires the layout's change event on the helper's table page. It does nothing
 * while the table has no page or the page has no layout.
 */
package scanner;

import jclient.CustomTable;

/**
 * Lets a scanner table show the titles that its layout's columns were given.
 */
class ColumnTask implements Runnable {

	private final ScannerLayoutHelper m_helper;

	ColumnTask(ScannerLayoutHelper helper) {
		m_helper = helper;
	}

	@Override
	public void run() {
		CustomTable table = ScannerLayoutHelper.getTable(m_helper);
		if (table.page() != null && table.page().getLayout() != null) {
			table.page().getLayout().fireChanged();
		}
	}
}
