/*
 * Checks the column comparing the last price with an EMA. It is null until the rating cell holds
 * parsed EMA values, and the PPO column stays null while its averages are absent.
 */
package jcolumn.ema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import generictick.EmaValues;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

class EmaTickerColumnTest {

	@Test
	void showsTheLastPriceAgainstTheRolledEma() {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		BaseRow row = new BaseRow(data);
		PriceVsEma20Column column = new PriceVsEma20Column();

		data.ratingCell().setLast(110);
		assertNull(column.getValue(row), "no EMA tick yet");
		// In the string ";;;;100" only the fifth semicolon-separated field is set, to 100.
		data.ratingCell().setEmaValues(EmaValues.parse(";;;;100"));
		// 8.96% matches rolling 100 one step toward 110 with weight 2/21 (about 100.95), then 110
		// / 100.95 - 1.
		assertEquals("8.96%", column.getValue(row));
		assertNull(new PpoColumn().getValue(row), "the PPO needs the 12 and 26 period averages");
	}
}
