/*
 * Column for payout: passes 6053, 4022 and its three tag constants to AltavistaETFEquityColumn and
 * reads getPayout from the EquityData it receives.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaPayout extends AltavistaETFEquityColumn {

	public AltavistaPayout() {
		super(6053, 4022, TagConstants.PAYOUT_TITLE, TagConstants.PAYOUT_LABEL, TagConstants.PAYOUT_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getPayout();		
	}

}
