/*
 * Column for long-term growth: passes 6058, 4027 and its three tag constants to
 * AltavistaETFEquityColumn and reads getLongTermGrowth from the EquityData given.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaLongTermGrowth extends AltavistaETFEquityColumn {

	public AltavistaLongTermGrowth() {
		super(6058, 4027, TagConstants.LONG_TERM_GROWTH_TITLE, TagConstants.LONG_TERM_GROWTH_LABEL, TagConstants.LONG_TERM_GROWTH_TOOLTIP );
	}

	@Override
	protected MetricValue extractEquityMetric(EquityData altaVistaData) {
		return altaVistaData.getLongTermGrowth();
	}

}
