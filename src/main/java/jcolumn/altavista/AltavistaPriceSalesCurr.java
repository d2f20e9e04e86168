/*
 * Column for current-year price to sales: passes id 6106, widthMax 4086, its tags and
 * CURRENT_YEAR, so a tooltip shows baseYear; it selects getPriceSales().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceSalesCurr extends AltavistaFYColumn {

	public AltavistaPriceSalesCurr() {
		super(6106, 4086, TagConstants.PRICE_SALES_CURR_TITLE, TagConstants.PRICE_SALES_CURR_LABEL, TagConstants.PRICE_SALES_CURR_TOOLTIP, CURRENT_YEAR ); // Price/Sales
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceSales().getCurrent();		
	}

}
