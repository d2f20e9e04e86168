package jcolumn;

/**
 * A column of the next dividend of the row's instrument.
 */
public abstract class AbstractDividendColumn extends TickerColumn {

	protected AbstractDividendColumn(int id, int fieldId, ColumnConfig config) {
		super(id, fieldId, config);
	}
}
