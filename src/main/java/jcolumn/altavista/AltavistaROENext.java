/*
 * Column for next-year ROE: passes id 6110, widthMax 4090, its tags and NEXT_YEAR, so a tooltip
 * shows baseYear + 1; it selects getROE().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaROENext extends AltavistaFYColumn {

	public AltavistaROENext() {
		super(6110, 4090, TagConstants.ROE_NEXT_TITLE, TagConstants.ROE_NEXT_LABEL, TagConstants.ROE_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getROE().getNext();		
	}

}
