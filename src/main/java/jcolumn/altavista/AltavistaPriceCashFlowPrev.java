/*
 * Column for previous-year price to cash flow: passes id 6096, widthMax 4076, its tags and
 * PREVIOUS_YEAR, so a tooltip shows baseYear - 1; it selects getPriceCashFlow().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceCashFlowPrev extends AltavistaFYColumn {

	public AltavistaPriceCashFlowPrev() {
		super(6096, 4076, TagConstants.PRICE_CASH_FLOW_PREV_TITLE, TagConstants.PRICE_CASH_FLOW_PREV_LABEL, TagConstants.PRICE_CASH_FLOW_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceCashFlow().getPrevious();		
	}

}
