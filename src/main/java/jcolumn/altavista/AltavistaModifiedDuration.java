/*
 * Column for modified duration: passes 6065, 4035 and its three tag constants to
 * AltavistaETFFixedIncomeColumn and reads getModifiedDuration from the FixedIncomeData given.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaModifiedDuration extends AltavistaETFFixedIncomeColumn {

	public AltavistaModifiedDuration() {
		super(6065, 4035, TagConstants.MODIFIED_DURATION_TITLE, TagConstants.MODIFIED_DURATION_LABEL, TagConstants.MODIFIED_DURATION_TOOLTIP );
	}

	@Override
	protected MetricValue extractFixedIncomeMetric(FixedIncomeData provider) {
		return provider.getModifiedDuration();
	}

}
