/*
 * Checks that the column built from id 957, cast to NumOfAnalystRatingsColumn, reads its count
 * from the rating cell of the row's market data. It returns an empty string before any rating is
 * set and the stored count after.
 */
package jcolumn.analyst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;
import jclient.RatingData;

import jcolumn.ColumnIds;

class NumOfAnalystRatingsColumnTest {

	@Test
	void showsTheRatingCountThatTheRowsRecordHolds() {
		NumOfAnalystRatingsColumn column = (NumOfAnalystRatingsColumn) ColumnIds.create(957);
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		BaseRow row = new BaseRow(data);
		assertEquals("", column.getRawValue(row), "no ratings yet shows an empty cell");

		data.ratingCell().setValue(new RatingData(12, 2.3));
		assertEquals(12, column.getRawValue(row));
		// The count is formatted from a double with no decimals, so 12.0 shows as "12".
		assertEquals("12", column.formatValue(12.0));
	}
}
