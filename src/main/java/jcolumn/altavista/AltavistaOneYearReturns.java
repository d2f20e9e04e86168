package jcolumn.altavista;

import feature.altavista.AltavistaETFData;

import trader.common.tag.TagConstants;

/**
 * ETF column showing one-year returns, kept as a separate column from one-year performance.
 */
public class AltavistaOneYearReturns extends AltavistaETFColumn {

	public AltavistaOneYearReturns() {
		super(6037, 4008, TagConstants.ONE_YEAR_RETURNS_TITLE, TagConstants.ONE_YEAR_RETURNS_LABEL, TagConstants.ONE_YEAR_RETURNS_TOOLTIP );
	}

	@Override
	protected RatingValue selectValue(AltavistaETFData altaVistaData) {
		return altaVistaData.oneYearReturns();
	}

}
