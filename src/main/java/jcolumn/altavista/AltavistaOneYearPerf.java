/*
 * Column for one-year performance: passes 6033, 4004 and its three tag constants to
 * AltavistaETFColumn and reads oneYearPerf from the FundData given.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaOneYearPerf extends AltavistaETFColumn {

	public AltavistaOneYearPerf() {
		super(6033, 4004, TagConstants.ONE_YEAR_PERF_TITLE, TagConstants.ONE_YEAR_PERF_LABEL, TagConstants.ONE_YEAR_PERF_TOOLTIP );
	}

	@Override
	protected MetricValue extractMetric(FundData altaVistaData) {
		return altaVistaData.oneYearPerf();
	}

}
