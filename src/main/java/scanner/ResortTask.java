package scanner;

/**
 * Ends a paced resort of a scanner table: once the pacing window is over, the table keeps the
 * server's rank order again.
 */
class ResortTask implements Runnable {

	private final ScannerTable m_table;

	ResortTask(ScannerTable table) {
		m_table = table;
	}

	@Override
	public void run() {
		m_table.sortingEnabled(false);
	}
}
