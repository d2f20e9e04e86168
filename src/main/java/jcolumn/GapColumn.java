/*
 * Holds a Boolean flag for showing the gap, false at start; being boxed, it can also be set to
 * null.
 */
package jcolumn;

/** A column that can show a gap between its rows' values. */
public abstract class GapColumn extends TickerColumn {

	private Boolean m_gapVisible = Boolean.FALSE;

	protected GapColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public Boolean isGapVisible() {
		return m_gapVisible;
	}

	public void setGapVisible(Boolean gapVisible) {
		m_gapVisible = gapVisible;
	}
}
