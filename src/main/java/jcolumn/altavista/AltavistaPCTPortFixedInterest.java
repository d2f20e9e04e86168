/*
 * Column for the portfolio percentage with fixed interest: passes 6068, 4038 and its three tag
 * constants to AltavistaETFFixedIncomeColumn and reads getPctPortFixedInterest from the
 * FixedIncomeData given.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaPCTPortFixedInterest extends AltavistaETFFixedIncomeColumn {

	public AltavistaPCTPortFixedInterest() {
		super(6068, 4038, TagConstants.PCT_PORT_FIXED_INTEREST_TITLE, TagConstants.PCT_PORT_FIXED_INTEREST_LABEL, TagConstants.PCT_PORT_FIXED_INTEREST_TOOLTIP );
	}

	@Override
	protected MetricValue extractFixedIncomeMetric(FixedIncomeData altaVistaData) {
		return altaVistaData.getPctPortFixedInterest();
	}

}
