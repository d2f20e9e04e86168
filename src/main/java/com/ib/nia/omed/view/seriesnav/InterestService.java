/*
 * Looks up the interest rate series of each currency in ControlSettings and passes it
 * synchronously to the content pane's addSeries. Elements must be Currency instances or the cast
 * throws. Currencies without a series are skipped.
 */
package com.ib.nia.omed.view.seriesnav;

import java.util.Collection;

import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.service.SeriesService;

/** Loads the navigator's interest rate series of the currencies. */
class InterestService extends SeriesService {
	private final IrContentPane pane;

	InterestService(IrContentPane pane) {
		this.pane = pane;
	}

	@Override
	public void load(Collection<?> currencies) {
		for (Object currency : currencies) {
			InterestRateSeries series = ControlSettings.getInstance().getInterest((com.ib.jolt.ref.interest.Currency) currency);
			if (series != null) {
				pane.addSeries(series);
			}
		}
	}
}
