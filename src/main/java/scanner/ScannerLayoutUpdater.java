package scanner;

/**
 * Rebuilds a scanner table's columns, sorting and widths from its tab's scan through the layout
 * helper.
 */
public class ScannerLayoutUpdater {

	private final ScannerLayoutHelper m_helper;

	public ScannerLayoutUpdater(ScannerTable table, ScannerTabable tabable) {
		m_helper = new ScannerLayoutHelper(table, tabable);
	}

	/** With force the whole table layout is reloaded as well. */
	public void update(boolean updateColumns, boolean updateSorting, boolean updateWidths, boolean force) {
		m_helper.reloadLayoutForScope(force, updateColumns, updateSorting, updateWidths);
	}
}
