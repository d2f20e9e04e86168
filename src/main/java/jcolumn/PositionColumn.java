package jcolumn;

/**
 * The position held in the row's instrument.
 */
public class PositionColumn extends TickerColumn {

	public PositionColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.AMOUNT);
	}
}
