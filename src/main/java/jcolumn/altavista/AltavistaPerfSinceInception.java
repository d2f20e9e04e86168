/*
 * Column for performance since inception: passes 6036, 4007 and its three tag constants to
 * AltavistaETFColumn and reads getPerfSinceInception from the FundData it receives.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaPerfSinceInception extends AltavistaETFColumn {

	public AltavistaPerfSinceInception() {
		super(6036, 4007, TagConstants.PERF_SINCE_INCEPTION_TITLE, TagConstants.PERF_SINCE_INCEPTION_LABEL, TagConstants.PERF_SINCE_INCEPTION_TOOLTIP );
	}

	@Override
	protected MetricValue extractMetric(FundData altaVistaData) {
		return altaVistaData.getPerfSinceInception();
	}
}
