/*
 * Attribute column keyed by the exercise instruction holder. For a row whose order passes the
 * exercise row filter it shows the holder's instruction, and it sorts with a comparator bound to
 * this column.
 */
package jcolumn.exercise;

import java.util.Comparator;

import norrivio.attribs.exercise.OptionExerciseInstructionHolder;

import jclient.BaseRow;
import jclient.ClientOrder;

import jcolumn.AttributeColumn;
import jcolumn.ColumnConfig;
import jcolumn.composite.RowFilter;
import jcolumn.model.UnderlyingProvider;

/** The exercise instruction of the option exercise rows' requests. */
public class OptionExerciseInstructionColumn extends AttributeColumn {

	/**
	 * One filter and one underlying provider are shared by every instance.
	 */
	private static final RowFilter ROW_FILTER = new ExerciseRowFilter();
	private static final UnderlyingProvider UNDERLYING = new ExerciseUnderlyingProvider();

	public OptionExerciseInstructionColumn() {
		super(OptionExerciseInstructionHolder.KEY, ColumnConfig.DEFAULT);
	}

	/** The market data that the row's option is exercised into. */
	public static UnderlyingProvider underlyingProvider() {
		return UNDERLYING;
	}

	@Override
	public Object getDisplayValue(BaseRow row) {
		ClientOrder order = row == null ? null : row.getOrder();
		// A null row, a row without an order, or a row the filter rejects shows nothing; the
		// filter is given a null renderer context here.
		if (order == null || !ROW_FILTER.accepts(null, order, row)) {
			return null;
		}
		OptionExerciseInstructionHolder holder = order.getAttributes().get(OptionExerciseInstructionHolder.KEY);
		// An order without the holder attribute also gives null.
		return holder == null ? null : holder.getInstruction();
	}

	@Override
	public Comparator<BaseRow> getComparator() {
		// Builds a new comparator on each call.
		return new ExerciseRowComparator(this);
	}
}
