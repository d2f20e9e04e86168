/*
 * Column list that also keeps a set of ids the user removed. setPresent checks that set so default
 * columns are not added back, and clone copies the set along with the columns.
 */
package jcolumn;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The columns of a layout of ticker rows; it also remembers the ids that the user removed, so
 * that columns added by default do not come back.
 */
public class TickerColumns extends Columns {

	/**
	 * Only grows: nothing in this class removes an id from the set.
	 */
	private final Set<Integer> m_removed = new HashSet<>();

	public TickerColumns() {
	}

	public TickerColumns(Collection<? extends Column> columns) {
		super(columns);
	}

	public void addRemoved(int id) {
		m_removed.add(id);
	}

	public boolean isRemoved(int id) {
		return m_removed.contains(id);
	}

	/** Adds the column of the id when it is missing and not removed by the user, or drops it. */
	public void setPresent(int id, boolean present) {
		if (present) {
			// A removed id is never added again here, even when present is true.
			if (!isRemoved(id)) {
				addId(id);
			}
		} else {
			removeById(id);
		}
	}

	/** Reorders the columns by the ids given; columns not named keep their order after them. */
	public void applyOrder(int[] ids) {
		int at = 0;
		for (int id : ids) {
			Column c = findById(id);
			if (c != null) {
				// Each column found takes the next slot. With ids {5,2} and column 2 currently
				// before 5, column 5 goes to index 0 and column 2 to index 1. Unknown ids are
				// skipped and take no slot.
				moveTo(c, at++);
			}
		}
	}

	public void applyOrder(Columns order) {
		int[] ids = new int[order.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = order.get(i).getId();
		}
		applyOrder(ids);
	}

	/** Takes the columns that the layout shows now; the ids the user removed stay removed. */
	public void init(Layout layout) {
		// Skipping when the layout's list is this object avoids clearing the very list that is
		// about to be copied.
		if (layout != null && layout.getColumns() != this) {
			clear();
			addAll(layout.getColumns());
		}
	}

	public boolean supports(int id) {
		return ColumnIds.isKnown(id);
	}

	@Override
	public TickerColumns clone() {
		TickerColumns copy = new TickerColumns(this);
		// The removed set is copied, so later removals on the clone do not affect the original.
		copy.m_removed.addAll(m_removed);
		return copy;
	}
}
