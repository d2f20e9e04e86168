/*
 * Column for next-year price to sales: passes id 6107, widthMax 4087, its tags and NEXT_YEAR, so a
 * tooltip shows baseYear + 1; it selects getPriceSales().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceSalesNext extends AltavistaFYColumn {

	public AltavistaPriceSalesNext() {
		super(6107, 4087, TagConstants.PRICE_SALES_NEXT_TITLE, TagConstants.PRICE_SALES_NEXT_LABEL, TagConstants.PRICE_SALES_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceSales().getNext();		
	}

}
