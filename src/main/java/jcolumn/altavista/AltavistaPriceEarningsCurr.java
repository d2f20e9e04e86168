/*
 * Column for current-year price to earnings: passes id 6100, widthMax 4080, its tags and
 * CURRENT_YEAR, so a tooltip shows baseYear; it selects getPriceEarnings().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceEarningsCurr extends AltavistaFYColumn {

	public AltavistaPriceEarningsCurr() {
		super(6100, 4080, TagConstants.PRICE_EARNINGS_CURR_TITLE, TagConstants.PRICE_EARNINGS_CURR_LABEL, TagConstants.PRICE_EARNINGS_CURR_TOOLTIP, CURRENT_YEAR ); // Price/Earnings
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceEarnings().getCurrent();		
	}

}
