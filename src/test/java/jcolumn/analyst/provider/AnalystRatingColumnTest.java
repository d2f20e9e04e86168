/*
 * Checks that a provider's rating column picks its own provider's entry out of the RatingValue
 * stored on the row's market data. When that provider has no entry, the cell value is null and the
 * numeric value is Double.MAX_VALUE.
 */
package jcolumn.analyst.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import generictick.RatingProviders;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.ColumnIds;

class AnalystRatingColumnTest {

	@Test
	void eachProviderColumnShowsItsOwnRatingOfTheRow() {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		BaseRow row = new BaseRow(data);
		Column zacks = ColumnIds.create(971);
		AbstractRatingColumn argus = new ArgusResearchRatingColumn();
		assertNull(zacks.getCellValue(row), "no rating tick yet");

		RatingValue ratings = new RatingValue();
		ratings.setRating(RatingProviders.ZACKS.getKey(), 1, "Strong Buy");
		// Only the ZACKS key gets a rating, so the Argus column has nothing to find in the same
		// value.
		data.ratingCell().setRatingValue(ratings);
		assertEquals("Strong Buy", zacks.getCellValue(row));
		assertNull(argus.getCellValue(row), "Argus has not rated the contract");
		// Double.MAX_VALUE is the number AppUtils treats as not valid, so an unrated row carries
		// an unset number rather than zero.
		assertEquals(Double.MAX_VALUE, argus.getNumericValue(row));
		// A BaseRow built with no market data also gives null rather than failing.
		assertNull(zacks.getCellValue(new BaseRow()), "a row without a contract has no rating");
	}
}
