/*
 * Column for previous-year price to sales: passes id 6105, widthMax 4085, its tags and
 * PREVIOUS_YEAR, so a tooltip shows baseYear - 1; it selects getPriceSales().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceSalesPrev extends AltavistaFYColumn {

	public AltavistaPriceSalesPrev() {
		super(6105, 4085, TagConstants.PRICE_SALES_PREV_TITLE, TagConstants.PRICE_SALES_PREV_LABEL, TagConstants.PRICE_SALES_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceSales().getPrevious();		
	}

}
