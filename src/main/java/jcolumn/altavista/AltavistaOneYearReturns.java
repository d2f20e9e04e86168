/*
 * Column for one-year returns: passes 6037, 4008 and its three tag constants to AltavistaETFColumn
 * and reads oneYearReturns from the FundData it receives.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaOneYearReturns extends AltavistaETFColumn {

	public AltavistaOneYearReturns() {
		super(6037, 4008, TagConstants.ONE_YEAR_RETURNS_TITLE, TagConstants.ONE_YEAR_RETURNS_LABEL, TagConstants.ONE_YEAR_RETURNS_TOOLTIP );
	}

	@Override
	protected MetricValue extractMetric(FundData altaVistaData) {
		return altaVistaData.oneYearReturns();
	}

}
