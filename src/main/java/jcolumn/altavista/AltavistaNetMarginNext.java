/*
 * Column for next-year net margin: passes id 6092, widthMax 4072, its tags and NEXT_YEAR, so a
 * tooltip shows baseYear + 1; it selects getNetMargin().getNext().
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaNetMarginNext extends AltavistaFYColumn {

	public AltavistaNetMarginNext() {
		super(6092, 4072, TagConstants.NET_MARGIN_NEXT_TITLE, TagConstants.NET_MARGIN_NEXT_LABEL, TagConstants.NET_MARGIN_NEXT_TOOLTIP, NEXT_YEAR );
	}

	@Override
	protected MetricValue selectValue(FiscalYearData altaVistaData) {
		return altaVistaData.getNetMargin().getNext();		
	}

}
