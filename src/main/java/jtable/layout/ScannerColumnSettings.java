/*
 * Keeps each layout key's scanner column list in a plain hash map. get answers null for a key that
 * was never stored, and put replaces the list already stored under a key.
 */
package jtable.layout;

import java.util.HashMap;
import java.util.Map;

import jcolumn.TickerColumns;

/** The scanner's columns by layout key, each list with the columns that the user removed from it. */
public class ScannerColumnSettings {

	/**
	 * An unsynchronized HashMap: calls from several threads need outside synchronization, and a
	 * null key is allowed.
	 */
	private final Map<String, TickerColumns> m_columns = new HashMap<String, TickerColumns>();

	public TickerColumns get(String layoutKey) {
		return m_columns.get(layoutKey);
	}

	public void put(String layoutKey, TickerColumns columns) {
		m_columns.put(layoutKey, columns);
	}
}
