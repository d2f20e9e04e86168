/*
 * Checks that the ETF NAV percent-change column reads only the ETF_NAV_PCT_CHANGE unit of the
 * market data's layout. It shows null before that unit is set and the fraction as a percent after.
 */
package jcolumn.etf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;
import jclient.record.MarketDataUnit;

class EtfNavColumnTest {

	@Test
	void showsTheNavUnitOfTheRowsMarketData() {
		MarketData data = new MarketData(new Contract(756733, "SPY", "STK", "ARCA", "USD", "SPDR S&P 500"));
		BaseRow row = new BaseRow(data);
		EtfNavPctChangeColumn column = new EtfNavPctChangeColumn();

		assertNull(column.getValue(row), "no NAV tick yet");
		// 0.0125 is a fraction, so it shows as 1.25% with two decimals.
		data.labelLayout().setValue(MarketDataUnit.ETF_NAV_PCT_CHANGE, 0.0125);
		assertEquals("1.25%", column.getValue(row));
		// Setting ETF_NAV_CLOSE stores a separate unit, so the column's text does not change.
		data.labelLayout().setValue(MarketDataUnit.ETF_NAV_CLOSE, 401.5);
		assertEquals("1.25%", column.getValue(row), "another unit leaves the column's value");
	}
}
