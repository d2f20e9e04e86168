/*
 * Compares rows by the column's computed Comparable. Values of the same class use compareTo, and a
 * number against text follows the rule below.
 */
package jcolumn.altavista;

import java.util.Comparator;

import jclient.BaseRow;

/**
 * Sorts rows by the ETF metric of their column: numbers by value, texts alphabetically; rows
 * without the metric (Double.MAX_VALUE) sort after every number.
 */
public class MetricComparator implements Comparator<BaseRow> {

	private final AltavistaETFColumn m_column;

	public MetricComparator(AltavistaETFColumn column) {
		m_column = column;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compare(BaseRow a, BaseRow b) {
		Comparable va = m_column.computeComparable(a);
		Comparable vb = m_column.computeComparable(b);
		// When one side is a Double and the other is not, the Double sorts first unless it is the
		// MAX_VALUE sentinel. For example, 3.5 against "High" gives -1, and MAX_VALUE against
		// "High" gives 1.
		if (va.getClass() != vb.getClass()) {
			return va instanceof Double ? (((Double) va).doubleValue() == Double.MAX_VALUE ? 1 : -1) : (((Double) vb).doubleValue() == Double.MAX_VALUE ? -1 : 1);
		}
		return va.compareTo(vb);
	}
}
