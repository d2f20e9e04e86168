/*
 * Column for Macaulay duration: passes 6064, 4035 and its three tag constants to
 * AltavistaETFFixedIncomeColumn and reads getMacaulayDuration from the FixedIncomeData given.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaMacaulayDuration extends AltavistaETFFixedIncomeColumn {

	public AltavistaMacaulayDuration() {
		super(6064, 4035, TagConstants.MACAULAY_DURATION_TITLE, TagConstants.MACAULAY_DURATION_LABEL, TagConstants.MACAULAY_DURATION_TOOLTIP );
	}

	@Override
	protected MetricValue extractFixedIncomeMetric(FixedIncomeData provider) {
		return provider.getMacaulayDuration();
	}
}
