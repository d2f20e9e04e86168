/*
 * Column for next-year price to cash flow: passes id 6098, widthMax 4078, its tags and NEXT_YEAR,
 * so a tooltip shows baseYear + 1; it selects getPriceCashFlow().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaPriceCashFlowNext extends AltavistaFYColumn {

	public AltavistaPriceCashFlowNext() {
		super(6098, 4078, TagConstants.PRICE_CASH_FLOW_NEXT_TITLE, TagConstants.PRICE_CASH_FLOW_NEXT_LABEL, TagConstants.PRICE_CASH_FLOW_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getPriceCashFlow().getNext();		
	}

}
