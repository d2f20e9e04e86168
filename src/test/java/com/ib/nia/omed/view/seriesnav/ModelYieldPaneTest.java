/*
 * Checks that editing a rate in a model yield pane's table writes through to the
 * InterestRateSeries, updates the charted data and leaves that same series registered in
 * ControlSettings for its currency.
 */
package com.ib.nia.omed.view.seriesnav;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.nia.omed.model.control.ControlSettings;

class ModelYieldPaneTest {

	@Test
	void editedRateIsChartedAndHandedToTheSettings() {
		Currency eur = Currency.valueOf("EUR");
		InterestRateSeries rates = new InterestRateSeries(eur);
		rates.setRate(30 / 365.0, 0.031);
		rates.setRate(365 / 365.0, 0.035);
		ModelYieldPane pane = new ModelYieldPane(rates, null);
		// The pane is never placed in a window, so addNotify is called directly.
		pane.addNotify();

		JTable table = AbstractSeriesChartPane.getTable(pane);
		assertSame(pane.getSeriesModel(), table.getModel(), "the table shows the registered model of the series");
		// Column 2 shows the term in days and column 3 the rate in percent: 30/365 years shows as
		// 30 and 0.031 as 3.1.
		assertEquals(30, table.getValueAt(0, 2));
		assertEquals(3.1, (Double) table.getValueAt(0, 3), 1e-9);

		// Entering 2.5 percent stores 0.025 in the series and 2.5 as the first charted y value.
		table.setValueAt(2.5, 0, 3);
		assertEquals(0.025, rates.getRate(30 / 365.0), 1e-12);
		assertEquals(2.5, pane.getSeriesModel().getSeriesData().getYValue(0, 0), 1e-9);
		assertSame(rates, ControlSettings.getInstance().getInterest(eur));
	}
}
