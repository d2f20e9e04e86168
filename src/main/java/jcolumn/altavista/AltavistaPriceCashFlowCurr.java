/*
 * Column for current-year price to cash flow: passes id 6097, widthMax 4077, its tags and
 * CURRENT_YEAR, so a tooltip shows baseYear; it selects getPriceCashFlow().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceCashFlowCurr extends AltavistaFYColumn {

	public AltavistaPriceCashFlowCurr() {
		super(6097, 4077, TagConstants.PRICE_CASH_FLOW_CURR_TITLE, TagConstants.PRICE_CASH_FLOW_CURR_LABEL, TagConstants.PRICE_CASH_FLOW_CURR_TOOLTIP, CURRENT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceCashFlow().getCurrent();		
	}

}
