/*
 * Checks that FundData.parse reads semicolon-separated KEY=value pairs, lets CLSS pick the
 * subclass and formats each metric for display.
 */
package feature.altavista;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jcolumn.altavista.MetricValue;

class FundDataTest {

	@Test
	void assetClassPicksTheFundTypeAndMetricsAreFormatted() {
		// EXPR=bad cannot be read as a number, so expenseRatio is expected to be the none value,
		// as is the one-year performance that is absent.
		FundData equity = FundData.parse("CLSS=Equity;AUM=214775.078745;AALT=0.0540;DMEX=0.912;EXPR=bad;");
		assertTrue(equity instanceof EquityData);
		assertEquals("214,775.08M", equity.aum().displayText());
		assertEquals("91.20%", ((EquityData) equity).developedMarketExposure().displayText());
		assertTrue(MetricValue.isNone(equity.expenseRatio()));
		assertTrue(MetricValue.isNone(equity.oneYearPerf()));

		// Both "Fixed Income" and "FixedIncome" select FixedIncomeData, while an unknown class
		// such as Commodity falls back to the base FundData.
		assertTrue(FundData.parse("CLSS=Fixed Income;AMDY=Aa2").getClass() == FixedIncomeData.class);
		assertEquals("Aa2", ((FixedIncomeData) FundData.parse("CLSS=FixedIncome;AMDY=Aa2")).avgMoodyRating().displayText());
		assertEquals(FundData.class, FundData.parse("CLSS=Commodity").getClass());
	}
}
