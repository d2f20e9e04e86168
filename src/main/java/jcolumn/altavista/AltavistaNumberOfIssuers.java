/*
 * Column for the number of issuers: passes 6067, 4037 and its three tag constants to
 * AltavistaETFFixedIncomeColumn and reads getNumberOfIssuers from the FixedIncomeData it receives.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaNumberOfIssuers extends AltavistaETFFixedIncomeColumn {

	public AltavistaNumberOfIssuers() {
		super(6067, 4037, TagConstants.NUMBER_OF_ISSUERS_TITLE, TagConstants.NUMBER_OF_ISSUERS_LABEL, TagConstants.NUMBER_OF_ISSUERS_TOOLTIP );
	}

	@Override
	protected MetricValue extractFixedIncomeMetric(FixedIncomeData altaVistaData) {
		return altaVistaData.getNumberOfIssuers();
	}

}
