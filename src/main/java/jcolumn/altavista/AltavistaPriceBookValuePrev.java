/*
 * Column for previous-year price to book value: passes id 6093, widthMax 4073, its tags and
 * PREVIOUS_YEAR, so a tooltip shows baseYear - 1; it selects getPriceBookValue().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceBookValuePrev extends AltavistaFYColumn {

	public AltavistaPriceBookValuePrev() {
		super(6093, 4073, TagConstants.PRICE_BOOK_VALUE_PREV_TITLE, TagConstants.PRICE_BOOK_VALUE_PREV_LABEL, TagConstants.PRICE_BOOK_VALUE_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceBookValue().getPrevious();		
	}

}
