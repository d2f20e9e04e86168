/*
 * Remembers in a hash set which row keys were marked as having a gap, until resetGaps clears them;
 * keys need consistent equals and hashCode.
 */
package jcolumn;

import java.util.HashSet;
import java.util.Set;

/** A column that marks the rows whose values have a gap; a filter that shows it starts afresh. */
public abstract class GapAwareColumn extends TickerColumn {

	private final Set<Object> m_gapRows = new HashSet<>();

	protected GapAwareColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public void markGap(Object rowKey) {
		m_gapRows.add(rowKey);
	}

	public boolean hasGap(Object rowKey) {
		return m_gapRows.contains(rowKey);
	}

	public void resetGaps() {
		m_gapRows.clear();
	}
}
