/*
 * Column for next-year price growth: passes id 6104, widthMax 4084, its tags and NEXT_YEAR, so a
 * tooltip shows baseYear + 1; it selects getPriceGrowth().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceGrowthNext extends AltavistaFYColumn {

	public AltavistaPriceGrowthNext() {
		super(6104, 4084, TagConstants.PRICE_GROWTH_NEXT_TITLE, TagConstants.PRICE_GROWTH_NEXT_LABEL, TagConstants.PRICE_GROWTH_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceGrowth().getNext();		
	}

}
