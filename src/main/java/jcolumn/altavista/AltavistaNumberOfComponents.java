/*
 * Column for a fund's number of components: passes 6039, 4010 and its three tag constants to
 * AltavistaETFColumn and reads getNumberOfComponents from the FundData given.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaNumberOfComponents extends AltavistaETFColumn {

	public AltavistaNumberOfComponents() {
		super(6039, 4010, TagConstants.NUMBER_OF_COMPONENTS_TITLE, TagConstants.NUMBER_OF_COMPONENTS_LABEL, TagConstants.NUMBER_OF_COMPONENTS_TOOLTIP );
	}

	@Override
	protected MetricValue extractMetric(FundData altaVistaData) {
		return altaVistaData.getNumberOfComponents();
	}

}
