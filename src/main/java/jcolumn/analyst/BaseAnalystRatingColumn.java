/*
 * Base for analyst rating columns. It holds two subscription unit lists that start empty, and
 * reads rating data through the row's market data and rating cell. Subclasses supply the tag name
 * and may override isAverageRating.
 */
package jcolumn.analyst;

import java.util.Collections;
import java.util.List;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.RatingData;
import jclient.record.MarketDataUnit;

/**
 * The base of the analyst rating columns: a rating sorts by its number.
 */
public abstract class BaseAnalystRatingColumn extends jcolumn.sort.SnapshotSortableTickerColumn implements jcolumn.ColumnFormat {

	/** The market data the column subscribes; the enabled list while the settings enable it. */
	protected List<MarketDataUnit> defaultMarketDataUnits = Collections.emptyList();
	/**
	 * Starts as the immutable empty list until a subclass assigns its own list.
	 */
	protected List<MarketDataUnit> enabledMarketDataUnits = Collections.emptyList();

	protected BaseAnalystRatingColumn(int id, int fieldId) {
		super(id, fieldId, jcolumn.ColumnConfig.RATING);
	}

	/** The analysts' ratings that the row's quote record holds, or null. */
	protected RatingData getRatingData(BaseRow row) {
		// The row, its market data and its rating cell may each be null, and any null gives null
		// rating data.
		MarketData data = row == null ? null : row.getMarketData();
		RatingCell cell = data == null ? null : data.ratingCell();
		return cell == null ? null : cell.getRatingData();
	}

	public abstract String getTagName();

	/** Whether the column shows the mean of the analysts' ratings rather than one provider's. */
	protected boolean isAverageRating() {
		return false;
	}
}
