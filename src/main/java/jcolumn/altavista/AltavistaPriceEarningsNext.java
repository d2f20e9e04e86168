/*
 * Column for next-year price to earnings: passes id 6101, widthMax 4081, its tags and NEXT_YEAR,
 * so a tooltip shows baseYear + 1; it selects getPriceEarnings().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceEarningsNext extends AltavistaFYColumn {

	public AltavistaPriceEarningsNext() {
		super(6101, 4081, TagConstants.PRICE_EARNINGS_NEXT_TITLE, TagConstants.PRICE_EARNINGS_NEXT_LABEL, TagConstants.PRICE_EARNINGS_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceEarnings().getNext();		
	}

}
