/*
 * Column for current-year price growth: passes id 6103, widthMax 4083, its tags and CURRENT_YEAR,
 * so a tooltip shows baseYear; it selects getPriceGrowth().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceGrowthCurr extends AltavistaFYColumn {

	public AltavistaPriceGrowthCurr() {
		super(6103, 4083, TagConstants.PRICE_GROWTH_CURR_TITLE, TagConstants.PRICE_GROWTH_CURR_LABEL, TagConstants.PRICE_GROWTH_CURR_TOOLTIP, CURRENT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceGrowth().getCurrent();		
	}

}
