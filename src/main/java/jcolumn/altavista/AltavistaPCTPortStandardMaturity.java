/*
 * Column for the portfolio percentage with standard maturity: passes 6069, 4039 and its three tag
 * constants to AltavistaETFFixedIncomeColumn and reads getPctPortStandardMaturity from the
 * FixedIncomeData given.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaPCTPortStandardMaturity extends AltavistaETFFixedIncomeColumn {

	public AltavistaPCTPortStandardMaturity() {
		super(6069, 4039, TagConstants.PCT_PORT_STANDARD_MATURITY_TITLE, TagConstants.PCT_PORT_STANDARD_MATURITY_LABEL, TagConstants.PCT_PORT_STANDARD_MATURITY_TOOLTIP );
	}

	@Override
	protected MetricValue extractFixedIncomeMetric(FixedIncomeData altaVistaData) {
		return altaVistaData.getPctPortStandardMaturity();
	}
}
