/*
 * Wraps a ScannerLayoutHelper made for one table and tab. It reloads the layout through the
 * helper, then applies the sort that tab saved.
 */
package scanner;

/**
 * Rebuilds a scanner table's columns, sorting and widths from its tab's scan through the layout
 * helper; the sort is the one saved under the scan's label.
 */
public class ScannerLayoutUpdater {

	private final ScannerLayoutHelper m_helper;
	private final ScannerTable m_table;
	private final ScannerTabable m_tabable;

	public ScannerLayoutUpdater(ScannerTable table, ScannerTabable tabable) {
		m_helper = new ScannerLayoutHelper(table, tabable);
		m_table = table;
		m_tabable = tabable;
	}

	/** With force the whole table layout is reloaded as well; with updateSorting the scan's saved sort is applied. */
	public void update(boolean updateColumns, boolean updateSorting, boolean updateWidths, boolean force) {
		// The reload runs first, so the saved sort is applied afterwards to the layout it leaves.
		m_helper.reloadLayoutForScope(force, updateColumns, updateSorting, updateWidths);
		// The saved sort is looked up in the session's scanner settings under the tab's layout
		// key. No key or no saved entry leaves the order unchanged, even when sorting is asked
		// for.
		Integer sort = m_tabable.layoutKey() == null ? null
				: jclient.ClientSession.getInstance().getSettings().getScannerSettings().getColumnConfig().getSortOrders().get(m_tabable.layoutKey());
		if (updateSorting && sort != null) {
			((jtable.basic.CellRendererContext<?>) m_table.getModel()).sortBy(sort);
		}
	}
}
