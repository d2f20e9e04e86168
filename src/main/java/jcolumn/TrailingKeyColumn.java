/*
 * Column base with one mutable flag, false until set, for showing the row key at the trailing
 * edge.
 */
package jcolumn;

/** A column that can show its row's key at the trailing edge of its cell. */
public abstract class TrailingKeyColumn extends Column {

	private boolean m_trailingKey;

	protected TrailingKeyColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public boolean isTrailingKey() {
		return m_trailingKey;
	}

	public void setTrailingKey(boolean trailingKey) {
		m_trailingKey = trailingKey;
	}
}
