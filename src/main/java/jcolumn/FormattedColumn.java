/*
 * Holds one optional format object; a column counts as formatted once format is given a non-null
 * value, and passing null clears it.
 */
package jcolumn;

/** A column whose values are shown in a format that a page or a layout's formatter gives it. */
public abstract class FormattedColumn extends TickerColumn {

	private Object m_format;

	protected FormattedColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public boolean isFormatted() {
		return m_format != null;
	}

	public Object getFormat() {
		return m_format;
	}

	public void format(Object format) {
		m_format = format;
	}
}
