/*
 * Column for previous-year net margin: passes id 6090, widthMax 4070, its tags and PREVIOUS_YEAR,
 * so a tooltip shows baseYear - 1; it selects getNetMargin().getPrevious().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaNetMarginPrev extends AltavistaFYColumn {

	public AltavistaNetMarginPrev() {
		super(6090, 4070, TagConstants.NET_MARGIN_PREV_TITLE, TagConstants.NET_MARGIN_PREV_LABEL, TagConstants.NET_MARGIN_PREV_TOOLTIP, PREVIOUS_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getNetMargin().getPrevious();		
	}

}
