/*
 * Checks two content panes. The dividend pane builds one series pane per underlying with dividends
 * whenever a hierarchy is set on the ControlSettings models. The interest pane builds one per
 * requested currency that has a rate series in the settings. The dividend pane is destroyed in a
 * finally block, so this happens even when an assertion fails.
 */
package com.ib.nia.omed.view.seriesnav;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.dividend.DividendAmount;
import com.ib.jolt.ref.dividend.DividendPayment;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.model.hierarchy.Underlying;

class SeriesContentPaneTest {

	@Test
	void loadedHierarchyShowsDividendsOfItsUnderlyingsAndCurrenciesShowTheirRates() {
		ControlSettings settings = ControlSettings.getInstance();
		DvdContentPane dividends = new DvdContentPane(null);
		try {
			Underlying ibm = new Underlying(new ContractID(8314), "IBM");
			DividendSchedule schedule = new DividendSchedule(ibm.getContractId());
			// IBM gets one payment of 1.67, and AAPL gets no schedule, so it gets no pane.
			schedule.addPayment(new DividendPayment(new Expiry("20990210", null), new DividendAmount(1.67, new Expiry("20990210", null))));
			ibm.setDividends(schedule);
			HierarchyRoot root = new HierarchyRoot();
			root.addCategory(ibm);
			root.addCategory(new Underlying(new ContractID(265598), "AAPL"));

			settings.getModels().setHierarchy(root);
			assertEquals(1, dividends.getItems().size(), "an underlying without dividends gets no pane");
			DividendSeriesPane pane = dividends.getItems().get(0);
			// The pane uses the underlying's own settings object rather than a separate one.
			assertSame(ibm.getSettings(), pane.getSettings());
			// Column 3 of the pane's series model holds the payment amount of the first row.
			assertEquals(1.67, (Double) pane.getSeriesModel().getValueAt(0, 3), 1e-9);

			// Setting the same hierarchy again replaces IBM's pane instead of adding a second one.
			settings.getModels().setHierarchy(root);
			assertEquals(1, dividends.getItems().size(), "a reload replaces the pane of the same underlying");
		} finally {
			dividends.destroy();
		}

		Currency chf = Currency.valueOf("CHF");
		InterestRateSeries rates = new InterestRateSeries(chf);
		rates.setRate(1, 0.01);
		settings.updateInterest(rates);
		IrContentPane interest = new IrContentPane(null);
		// Only CHF has a series in the settings, so JPY gets no pane, and the CHF pane holds the
		// very series object passed to updateInterest.
		interest.loadSeries(List.of(chf, Currency.valueOf("JPY")));
		assertEquals(1, interest.getItems().size());
		assertSame(rates, interest.getItems().get(0).getSeriesModel().getSeries());
	}
}
