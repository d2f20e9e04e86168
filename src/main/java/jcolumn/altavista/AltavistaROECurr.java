/*
 * Column for current-year ROE: passes id 6109, widthMax 4089, its tags and CURRENT_YEAR, so a
 * tooltip shows baseYear; it selects getROE().getCurrent().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaROECurr extends AltavistaFYColumn {

	public AltavistaROECurr() {
		super( 6109 , 4089, TagConstants.ROE_CURR_TITLE, TagConstants.ROE_CURR_LABEL, TagConstants.ROE_CURR_TOOLTIP, CURRENT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getROE().getCurrent();		
	}
}
