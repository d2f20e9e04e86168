/*
 * Shows interest rate series in tabs, one ModelYieldPane per series, keyed by the series currency.
 */
package com.ib.nia.omed.view.seriesnav;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.nia.omed.model.InterestModel;
import com.ib.nia.refstore.RefData;
import com.ib.nia.service.SeriesService;

import javax.swing.JFrame;

/**
 * UI component used to show the interest series of the loaded models
 *
 */
public class IrContentPane extends AbstractSeriesContentPane<InterestRateSeries, InterestModel, Currency, ModelYieldPane> {

	public IrContentPane(JFrame owner) {		
		// TABBED shows each series in its own tab, unlike the list layout used for dividends.
		super(owner, SeriesContentPane.SeriesPanelType.TABBED);
	}
	
	@Override
	protected SeriesService createService() {	
		return new InterestService(this);
	}

	@Override
	protected ModelYieldPane createItem(InterestRateSeries data, RefData refData) {
		return new ModelYieldPane(data, refData);
	}

	@Override
	protected Currency getKey(InterestRateSeries data) {
		// The currency is the key, so each currency maps to one item.
		return data.getCurrency();
	}

	@Override
	protected String getPaneName() {
		return "IrContentPane";
	}

	@Override
	public String toString() {
		return "IrContentPane";
	}
}
