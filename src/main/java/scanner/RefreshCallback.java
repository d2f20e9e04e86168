/*
 * Consumer for a Layout whose columns are kept. It only reformats them through the helper and,
 * when the helper has a table, repaints it so the new formats show.
 */
package scanner;

import java.util.function.Consumer;

import jclient.CustomTable;

import jcolumn.Layout;

/**
 * Formats the columns of a scanner layout whose columns stay, and repaints the table.
 */
class RefreshCallback implements Consumer<Layout> {

	private final ScannerLayoutHelper m_helper;

	RefreshCallback(ScannerLayoutHelper helper) {
		m_helper = helper;
	}

	@Override
	public void accept(Layout layout) {
		ScannerLayoutHelper.formatColumns(m_helper, layout);
		CustomTable table = ScannerLayoutHelper.getTable(m_helper);
		if (table != null) {
			table.repaint();
		}
	}
}
