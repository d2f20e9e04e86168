/*
 * Column for current-year net margin: passes id 6091, widthMax 4071, its tags and CURRENT_YEAR, so
 * a tooltip shows baseYear; it selects getNetMargin().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaNetMarginCurr extends AltavistaFYColumn {

	public AltavistaNetMarginCurr() {
		super(6091, 4071, TagConstants.NET_MARGIN_CURR_TITLE, TagConstants.NET_MARGIN_CURR_LABEL, TagConstants.NET_MARGIN_CURR_TOOLTIP, CURRENT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getNetMargin().getCurrent();		
	}

}
