package jcolumn.analyst;

/**
 * The base of the analyst rating columns: a rating sorts by its number.
 */
public abstract class BaseAnalystRatingColumn extends jcolumn.sort.SnapshotSortableTickerColumn {

	protected BaseAnalystRatingColumn(int id, int fieldId) {
		super(id, fieldId, jcolumn.ColumnConfig.RATING);
	}
}
