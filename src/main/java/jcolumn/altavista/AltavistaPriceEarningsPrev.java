/*
 * Column for previous-year price to earnings: passes id 6099, widthMax 4079, its tags and
 * PREVIOUS_YEAR, so a tooltip shows baseYear - 1; it selects getPriceEarnings().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceEarningsPrev extends AltavistaFYColumn {

	public AltavistaPriceEarningsPrev() {
		super(6099, 4079, TagConstants.PRICE_EARNINGS_PREV_TITLE, TagConstants.PRICE_EARNINGS_PREV_LABEL, TagConstants.PRICE_EARNINGS_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceEarnings().getPrevious();		
	}

}
