/*
 * Compares the column's sortValue of each row with compareTo, so the order, including where
 * missing figures go, depends entirely on those values.
 */
package jcolumn.altavista;

import java.util.Comparator;

import jclient.BaseRow;

/** Sorts rows by the fiscal-year figure of their column; rows without it sort last. */
public class AltavistaFYComparator implements Comparator<BaseRow> {

	private final AltavistaFYColumn m_column;

	public AltavistaFYComparator(AltavistaFYColumn column) {
		m_column = column;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compare(BaseRow a, BaseRow b) {
		// Both sort values must be non-null and comparable with each other, or compareTo throws.
		return m_column.sortValue(a).compareTo(m_column.sortValue(b));
	}
}
