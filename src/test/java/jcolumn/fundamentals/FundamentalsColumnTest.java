/*
 * Checks that fundamentals columns read their ratio from the ratios text of the row's market data
 * and format it in the field's own way. They give null when the ratio is missing or the contract
 * is not of type STK.
 */
package jcolumn.fundamentals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

class FundamentalsColumnTest {

	/**
	 * The contract id is the symbol's hashCode. The ratios text is KEY=value pairs separated by
	 * semicolons, passed to update as given.
	 */
	private static BaseRow row(String symbol, String secType, String ratios) {
		MarketData data = new MarketData(new Contract(symbol.hashCode(), symbol, secType, "SMART", "USD", symbol));
		data.getRatios().update(ratios);
		return new BaseRow(data);
	}

	@Test
	void showsTheRatioOfAStockInItsFieldsFormat() {
		BaseRow stock = row("AAPL", "STK", "BETA=1.254;EPSTRENDGR=12.5");

		// 1.254 is shown with two decimals as 1.25.
		assertEquals("1.25", new FundamentalsBETAColumn().getDisplayValue(stock));
		// 12.5 is already a percent, so it shows as 12.50% and is not multiplied by 100.
		assertEquals("12.50%", new EpsTrendGrowthColumn().getDisplayValue(stock));
		assertNull(new FundamentalsBETAColumn().getDisplayValue(row("MSFT", "STK", "")), "no ratio sent");
		assertNull(new FundamentalsBETAColumn().getDisplayValue(row("SPX", "OPT", "BETA=1.1")),
				"only stocks report ratios");
	}
}
