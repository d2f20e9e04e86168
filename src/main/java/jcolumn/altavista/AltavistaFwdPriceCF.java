/*
 * Column for forward price to cash flow: passes 6054, 4023 and its tag constants to
 * AltavistaETFEquityColumn and reads getFwdPriceCF from EquityData.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaFwdPriceCF extends AltavistaETFEquityColumn {

	public AltavistaFwdPriceCF() {
		super(6054, 4023, TagConstants.FWD_PRICE_CF_TITLE, TagConstants.FWD_PRICE_CF_LABEL, TagConstants.FWD_PRICE_CF_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getFwdPriceCF();
	}

}
