/*
 * Holds a table's sort state. setKey either flips the direction for the current key or switches to
 * a new key ascending. RowFilter reads the filter predicate to hide rows.
 */
package jcolumn.sort;

import java.util.function.Predicate;

/**
 * The sort of a table: the key of the column it sorts by, the direction, and the filter that rows
 * must pass to be shown.
 */
public class SortModel<K> {

	private K m_key;
	private boolean m_ascending = true;
	private Predicate<Object> m_filter;

	public SortModel(K key) {
		m_key = key;
	}

	public K getKey() {
		return m_key;
	}

	/** Sorts by the key; the same key again turns the direction around. */
	public void setKey(K key) {
		// Keys are compared with equals: setKey(A) while A is current makes the sort descending,
		// while setKey(B) gives B ascending; a null key is always taken and resets to ascending.
		if (key != null && key.equals(m_key)) {
			m_ascending = !m_ascending;
		} else {
			m_key = key;
			m_ascending = true;
		}
	}

	public boolean isAscending() {
		return m_ascending;
	}

	public Predicate<Object> getFilter() {
		return m_filter;
	}

	public void setFilter(Predicate<Object> filter) {
		m_filter = filter;
	}
}
