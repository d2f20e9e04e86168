/*
 * Fiscal-year column returning the next() entry of dividendYield(); like every Next column here it
 * passes 1 as the last argument to the AltavistaFYColumn constructor.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDividendYieldNext extends AltavistaFYColumn {

    public AltavistaDividendYieldNext() {
        super(6119, 4099, TagConstants.DIVIDEND_YIELD_NEXT_HEADER, TagConstants.DIVIDEND_YIELD_NEXT_TITLE, TagConstants.DIVIDEND_YIELD_NEXT_TOOLTIP, 1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendYield().next();
    }
}
