/*
 * Builds a FundamentalsModel for one contract with four selected entry kinds and connects a
 * FinancialsChartController to it through init. Until financials arrive, the EPS dataset index is
 * empty. setFinancials then yields a two-point time series there, and setPriceData fills the stock
 * price index. Only the model's setters are called after init, so the plot follows the model
 * without further calls to the controller. Last, a tooltip for a time inside the second period
 * reports that period's EPS.
 */
package com.ib.chart.finsum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feature.company.fundamentals.data.finsum.PriceData;
import feature.company.fundamentals.data.finsum.PricePoint;
import feature.company.fundamentals.logic.FundamentalsModel;
import feature.company.fundamentals.ui.FinancialSummaryStyles;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jclient.Contract;
import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;
import jhmds.financials.FinancialsValue;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.Test;

class FinancialsChartControllerTest {

    /**
     * A year of 365 days in milliseconds, used only to space the periods relative to now, so leap
     * days do not matter.
     */
    private static final long YEAR = 365L * 24 * 3600 * 1000;

    @Test
    void chartDrawsTheReportedPeriodsAndThePricesOfTheCompany() {
        // Starting three years back puts both periods, which end one and two years after the
        // start, in the past.
        long start = System.currentTimeMillis() - 3 * YEAR;
        FinancialsPeriod first = new FinancialsPeriod(CompanyFinancialsPeriodType.YEAR, new Date(start), new Date(start + YEAR), true);
        FinancialsPeriod second = new FinancialsPeriod(CompanyFinancialsPeriodType.YEAR, new Date(start + YEAR), new Date(start + 2 * YEAR), true);
        FinancialsData financials = new FinancialsData();
        financials.addValue(first, CompanyFinancialsEntryType.EPS, new FinancialsValue("eps", "EPS", 1.5, "USD"));
        financials.addValue(second, CompanyFinancialsEntryType.EPS, new FinancialsValue("eps", "EPS", 2.5, "USD"));
        financials.setReference("eps", "EPS", "USD");
        List<CompanyFinancialsEntryType> types = Arrays.asList(CompanyFinancialsEntryType.STOCK_PRICE, CompanyFinancialsEntryType.REVENUE,
            CompanyFinancialsEntryType.EPS, CompanyFinancialsEntryType.DIVIDEND);
        FundamentalsModel model = new FundamentalsModel(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")), types);

        FinancialsChartController controller = FinancialsChartController.create();
        controller.init(model);
        XYPlot plot = ((ChartPanel) controller.getComponent()).getChart().getXYPlot();
        // Before any financials are set, no dataset exists at the EPS axis index.
        assertNull(plot.getDataset(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.EPS)));

        model.setFinancials(financials, Map.of(CompanyFinancialsPeriodType.YEAR, Arrays.asList(first, second)), null);
        TimeSeriesCollection eps = (TimeSeriesCollection) plot.getDataset(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.EPS));
        assertEquals(2, eps.getSeries(0).getItemCount());
        // Item 1 holds the second period's 2.5, so the series follows the order of the periods
        // passed for YEAR.
        assertEquals(2.5, eps.getSeries(0).getValue(1).doubleValue());
        assertTrue(plot.getRangeAxis(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.EPS)).getRange().contains(2.5));
        // The left side shows the axis of the first selected kind there, in place of the empty shared one.
        assertTrue(plot.getRangeAxis(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.REVENUE)).isVisible());
        // The EPS axis range covers 2.5, yet the axis itself stays hidden.
        assertFalse(plot.getRangeAxis(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.EPS)).isVisible());

        PriceData prices = new PriceData();
        // Two prices, at half a year and at one year after the start, both become items of the
        // stock price series.
        prices.add(new PricePoint(start + YEAR / 2, 100));
        prices.add(new PricePoint(start + YEAR, 120));
        model.setPriceData(prices);
        assertEquals(2, ((TimeSeriesCollection) plot.getDataset(FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.STOCK_PRICE))).getSeries(0).getItemCount());
        // Start plus one and a half years falls inside the second period, which runs from
        // start+YEAR to start+2·YEAR, so the tooltip shows 2.5 rather than 1.5.
        assertTrue(controller.buildTooltip(start + YEAR + YEAR / 2).toHtml("Price", "Revenue", "Dividend", "EPS").contains("EPS: 2.5"));
    }
}
