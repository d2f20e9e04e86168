package jcolumn.quotedetails;

import jcolumn.ColumnConfig;
import jcolumn.Columns;
import jcolumn.TickerColumn;

/** A column of a quote's details that shows several price columns side by side in one cell. */
public abstract class PricesGroupColumn extends TickerColumn {

	/** What a mouse event over a sub-column is looked up for. */
	public enum EventColIdUsage {
		HIGHLIGHT
	}

	private final Columns m_subColumns = new Columns();

	protected PricesGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public Columns getSubColumns() {
		return m_subColumns;
	}
}
