/*
 * Resolves each contract id to an Underlying through ControlSettings and passes its dividend
 * schedule straight to the content pane's addSeries, one call per id.
 */
package com.ib.nia.omed.view.seriesnav;

import java.util.Collection;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.hierarchy.Underlying;
import com.ib.nia.service.SeriesService;

/** Loads the dividend schedules of the loaded hierarchy's underlyings. */
class DividendService extends SeriesService {
	private final DvdContentPane pane;

	DividendService(DvdContentPane pane) {
		this.pane = pane;
	}

	@Override
	public void load(Collection<?> contractIds) {
		for (Object id : contractIds) {
			// Every element must be a ContractID, or the cast throws.
			Underlying underlying = ControlSettings.getInstance().findUnderlying((ContractID) id);
			// Unknown contracts, and underlyings without a schedule, are skipped silently.
			if (underlying != null && underlying.getDividends() != null) {
				pane.addSeries(underlying.getDividends());
			}
		}
	}
}
