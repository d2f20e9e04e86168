/*
 * Column for previous-year price growth: passes id 6102, widthMax 4082, its tags and
 * PREVIOUS_YEAR, so a tooltip shows baseYear - 1; it selects getPriceGrowth().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceGrowthPrev extends AltavistaFYColumn {

	public AltavistaPriceGrowthPrev() {
		super(6102, 4082, TagConstants.PRICE_GROWTH_PREV_TITLE, TagConstants.PRICE_GROWTH_PREV_LABEL, TagConstants.PRICE_GROWTH_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceGrowth().getPrevious();		
	}

}
