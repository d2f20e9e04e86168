/*
 * Column for forward price to earnings: passes 6055, 4024 and its three tag constants to
 * AltavistaETFEquityColumn and reads getFwdPriceEarnings from EquityData.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaFwdPriceEarnings extends AltavistaETFEquityColumn {

	public AltavistaFwdPriceEarnings() {
		super(6055, 4024, TagConstants.FWD_PRICE_EARNINGS_TITLE, TagConstants.FWD_PRICE_EARNINGS_LABEL, TagConstants.FWD_PRICE_EARNINGS_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getFwdPriceEarnings();
	}
}
