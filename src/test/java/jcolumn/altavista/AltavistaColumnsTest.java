/*
 * Tests the Altavista columns, which read fiscal-year or fund data from a row's rating cell and
 * show it only while the session's entitlement allows Altavista. Fiscal-year columns pick the
 * previous, current or next value of a metric, and the ETF columns show only the metrics that the
 * fund's class carries. Rows without data sort after rows with data. The entitlement lives on the
 * shared ClientSession, so it is switched off after each test.
 */
package jcolumn.altavista;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import feature.altavista.FiscalYearData;
import feature.altavista.FundData;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;

import jcolumn.sort.SortCriteria;
import jcolumn.sort.SortSpec;

import trader.common.tag.ColumnTag;

class AltavistaColumnsTest {

	/**
	 * A null value leaves the rating cell unset, which gives a row without research data.
	 */
	private static BaseRow row(int conid, String symbol, Object altavistaData) {
		MarketData data = new MarketData(new Contract(conid, symbol, "STK", "ARCA", "USD", symbol));
		if (altavistaData != null) {
			data.ratingCell().setValue(altavistaData);
		}
		return new BaseRow(data);
	}

	@AfterEach
	void unsubscribe() {
		// Resets the shared entitlement so one test's permission does not leak into the next.
		ClientSession.getInstance().getEntitlements().setAltavistaAllowed(false);
	}

	@Test
	void fiscalYearColumnsShowTheirYearToASubscriberAndSortRowsWithoutDataLast() {
		BaseRow apple = row(265598, "AAPL", FiscalYearData.parse("EPS=5.61,6.08,6.70"));
		BaseRow empty = row(272093, "MSFT", null);
		AltavistaEPSNext next = new AltavistaEPSNext();

		// The value stays null while the entitlement is off, even though the data is present.
		assertNull(next.getValue(apple), "research data is sold separately");
		ClientSession.getInstance().getEntitlements().setAltavistaAllowed(true);
		// With "EPS=5.61,6.08,6.70" the previous, current and next columns show 5.61, 6.08 and
		// 6.70.
		assertEquals("6.70", next.getValue(apple));
		assertEquals("6.08", new AltavistaEPSCurr().getValue(apple));
		assertEquals("5.61", new AltavistaEPSPrev().getValue(apple));
		assertNull(next.getValue(empty));

		// A row with a value compares below a row without one, so rows without data sort last.
		Comparator<BaseRow> byEps = next.getComparator((SortCriteria) null);
		assertTrue(byEps.compare(apple, empty) < 0);
	}

	@Test
	void aFourPartMetricTitleHeadsTheColumnWithItsLastPart() {
		// The last of the four semicolon-separated title parts, "eps", becomes the header "EPS".
		AltavistaFYColumn column = new AltavistaFYColumn(6088, 4068, null, new ColumnTag("EPS_TITLE", "Earnings;per share;current year;eps"), null, 0) {
			@Override
			protected MetricValue selectValue(FiscalYearData data) {
				return data.earningsPerShare().current();
			}
		};
		assertEquals("EPS", column.getHeaderTitle());
	}

	@Test
	void etfColumnsShowTheMetricOfTheirFundKind() {
		ClientSession.getInstance().getEntitlements().setAltavistaAllowed(true);
		BaseRow equityFund = row(756733, "SPY", FundData.parse("CLSS=Equity;PAYO=0.054;AUM=410.5"));
		BaseRow bondFund = row(43645865, "AGG", FundData.parse("CLSS=Fixed Income;NISS=412"));

		// PAYO=0.054 is shown as the percentage "5.40%".
		assertEquals("5.40%", new AltavistaPayout().getValue(equityFund));
		assertNull(new AltavistaPayout().getValue(bondFund), "an equity metric of a bond fund stays blank");
		// NISS=412 is shown with two decimals as "412.00".
		assertEquals("412.00", new AltavistaNumberOfIssuers().getValue(bondFund));

		Comparator<BaseRow> byIssuers = new AltavistaNumberOfIssuers().getComparator((SortSpec) null);
		// The bond fund has an issuer count and the equity fund has none, so the bond fund sorts
		// first.
		assertTrue(byIssuers.compare(bondFund, equityFund) < 0, "funds without the metric sort last");
	}
}
