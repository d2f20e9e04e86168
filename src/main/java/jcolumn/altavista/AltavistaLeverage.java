/*
 * Column for leverage: passes 6049, 4018 and its three tag constants to AltavistaETFEquityColumn
 * and reads getLeverage from the EquityData given.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaLeverage extends AltavistaETFEquityColumn {

	public AltavistaLeverage() {
		super(6049, 4018, TagConstants.LEVERAGE_TITLE, TagConstants.LEVERAGE_LABEL, TagConstants.LEVERAGE_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getLeverage();
	}
}
