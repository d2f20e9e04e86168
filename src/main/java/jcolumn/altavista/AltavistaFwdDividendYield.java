/*
 * Column for forward dividend yield: passes 6056, 4025 and its three tag constants to
 * AltavistaETFEquityColumn and reads getFwdDividendYield from EquityData.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaFwdDividendYield extends AltavistaETFEquityColumn {

	public AltavistaFwdDividendYield() {
		super(6056, 4025, TagConstants.FWD_DIVIDEND_YIELD_TITLE, TagConstants.FWD_DIVIDEND_YIELD_LABEL, TagConstants.FWD_DIVIDEND_YIELD_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getFwdDividendYield();
	}

}
