/*
 * Column for current-year price to book value: passes id 6094, widthMax 4074, its tags and
 * CURRENT_YEAR, so a tooltip shows baseYear; it selects getPriceBookValue().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceBookValueCurr extends AltavistaFYColumn {

	public AltavistaPriceBookValueCurr() {
		super(6094, 4074, TagConstants.PRICE_BOOK_VALUE_CURR_TITLE, TagConstants.PRICE_BOOK_VALUE_CURR_LABEL, TagConstants.PRICE_BOOK_VALUE_CURR_TOOLTIP, CURRENT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceBookValue().getCurrent();		
	}

}
