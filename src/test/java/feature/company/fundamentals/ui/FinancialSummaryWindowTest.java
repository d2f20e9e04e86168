/*
 * Logs in to a local TradingServer, waits for positions and the AAPL contract, then opens the
 * financial summary from the main window. It checks the model and the table: four reported years
 * and four quarters, the EPS of the latest year, and the revenue, EPS and dividend rows under the
 * chart. It also checks the daily price points, and the finally block always disposes the main
 * frame and stops the server.
 */
package feature.company.fundamentals.ui;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import feature.company.fundamentals.data.finsum.PriceData;
import feature.company.fundamentals.logic.FundamentalsModel;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;

class FinancialSummaryWindowTest {

	@Test
	void financialSummaryOfThePositionShowsItsReportedYearsAndPrices() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		Translations.load();
		TradingServer server = MainWindowToolsTest.login(new File("settings"));
		try {
			MainWindow main = ClientSession.getMainWindow();
			// Positions must have arrived and AAPL must have resolved to conid 265598 before the
			// click opens the summary.
			await(() -> !ClientSession.getInstance().getPositionMessages().isEmpty()
					&& ClientSession.getInstance().findContract("AAPL").getConid() == 265598);
			MainWindowToolsTest.click(main, "Financial Summary");
			FinancialSummaryWindow window = null;
			// The window is found among all windows; if several are displayable, the last one
			// wins. If none is found, the call to model() fails with a NullPointerException.
			for (Window w : Window.getWindows()) {
				if (w instanceof FinancialSummaryWindow && w.isDisplayable()) {
					window = (FinancialSummaryWindow) w;
				}
			}
			FundamentalsModel model = window.model();
			// Waits until the model reports that it is loaded and that stock price data is
			// available.
			await(() -> model.isLoaded() && model.isAvailable(CompanyFinancialsEntryType.STOCK_PRICE));
			assertEquals("AAPL", model.getContract().getSymbol());
			List<?> years = model.getPeriods(CompanyFinancialsPeriodType.YEAR);
			assertEquals(4, years.size());
			FinancialsData financials = (FinancialsData) model.getData(CompanyFinancialsEntryType.EPS);
			// years.get(3) is the last of the four yearly periods, and its EPS is 7.46.
			assertEquals(7.46, financials.getValue((FinancialsPeriod) years.get(3), CompanyFinancialsEntryType.EPS).getNumber().doubleValue());
			// the table under the chart: revenue, EPS and dividend of each year (revenue is sent in units, financials.txt holds millions)
			FinancialSummaryTable table = window.table();
			assertEquals(3, table.getRowCount());
			// Column 4 is the latest year, Sep 2025. Revenue in row 0 is scaled with a B suffix,
			// and EPS in row 1 has two decimals.
			assertEquals("Sep 2025", table.getColumnName(4));
			assertEquals("416.16B", table.getValueAt(0, 4));
			assertEquals("7.46", table.getValueAt(1, 4));
			assertEquals(4, model.getPeriods(CompanyFinancialsPeriodType.QUARTER).size());
			// the daily closes of bars.txt, 186.90 to 190.00
			PriceData prices = (PriceData) model.getData(CompanyFinancialsEntryType.STOCK_PRICE);
			assertEquals(4, prices.getPoints().size());
			// getHigh is the highest of the four closes, 190.00.
			assertEquals(190.0, prices.getHigh());
			window.dispose();
		} finally {
			ClientSession.getMainFrame().dispose();
			server.stop();
		}
	}
}
