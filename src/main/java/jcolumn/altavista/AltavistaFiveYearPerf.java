/*
 * Column for a fund's five-year performance: passes 6034, 4005 and its three tag constants to
 * AltavistaETFColumn and reads getFiveYearPerf from FundData.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaFiveYearPerf extends AltavistaETFColumn {

	public AltavistaFiveYearPerf() {
		super(6034, 4005, TagConstants.FIVE_YEAR_PERF_TITLE, TagConstants.FIVE_YEAR_PERF_LABEL, TagConstants.FIVE_YEAR_PERF_TOOLTIP );
	}

	@Override
	protected MetricValue extractMetric(FundData altaVistaData) {
		return altaVistaData.getFiveYearPerf();
	}

}
