/*
 * Row that carries only a title, which toString returns for display between groups of results.
 */
package scanner;

import jclient.BaseRow;

/**
 * A title row between groups of scanner results; it has no contract and no menu.
 */
public class ScannerHeaderRow extends BaseRow {

	private final String m_title;

	public ScannerHeaderRow(String title) {
		m_title = title;
	}

	@Override
	public String toString() {
		return m_title;
	}
}
