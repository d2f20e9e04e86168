/*
 * Column for next-year price to book value: passes id 6095, widthMax 4075, its tags and NEXT_YEAR,
 * so a tooltip shows baseYear + 1; it selects getPriceBookValue().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceBookValueNext extends AltavistaFYColumn {

	public AltavistaPriceBookValueNext() {
		super(6095, 4075, TagConstants.PRICE_BOOK_VALUE_NEXT_TITLE, TagConstants.PRICE_BOOK_VALUE_NEXT_LABEL, TagConstants.PRICE_BOOK_VALUE_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceBookValue().getNext();		
	}

}
