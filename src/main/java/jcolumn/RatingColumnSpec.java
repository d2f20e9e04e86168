/*
 * Defaults for columns of rating data that is sold separately. Every subscription descriptor is
 * null until a column overrides it, and the row helpers read the cached record from the row's
 * market data.
 */
package jcolumn;

import feature.messages.MessageType;
import feature.selector.SelectorType;

import jclient.BaseRow;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;

/**
 * A column of research or rating data that is sold separately: the selector, message and sign-on
 * key that tell the user how to subscribe, and the rating cell that carries a row's data.
 */
public interface RatingColumnSpec {

	default SelectorType getSelector() {
		return null;
	}

	default MessageType getMessageType() {
		return null;
	}

	default String getSsoKey() {
		return null;
	}

	default String getServiceName() {
		return null;
	}

	/**
	 * Ratios are on unless a column turns them off.
	 */
	default boolean isRatioEnabled() {
		return true;
	}

	/** The rating cell of the row's market data, kept as cached. */
	default RatingCell getRatingCell(BaseRow row) {
		// A null row or null market data gives null instead of an exception.
		return row == null || row.getMarketData() == null ? null
				: row.getMarketData().getRecord(KeepAlivePreference.CACHE_IS_OK);
	}

	/** Whether the row has the record that its rating data was asked for. */
	default boolean isRatingMatch(BaseRow row, Object recordKey) {
		// Checks only that the key and the market data are present. Unlike getRatingCell, this
		// needs a non-null row whenever recordKey is non-null.
		return recordKey != null && row.getMarketData() != null;
	}
}
