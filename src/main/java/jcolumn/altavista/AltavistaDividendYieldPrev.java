/*
 * Fiscal-year column returning the previous() entry of dividendYield(); like every Prev column
 * here it passes -1 as the last argument to the AltavistaFYColumn constructor.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDividendYieldPrev extends AltavistaFYColumn {
    public AltavistaDividendYieldPrev() {
        super(6117, 4097, TagConstants.DIVIDEND_YIELD_PREV_HEADER, TagConstants.DIVIDEND_YIELD_PREV_TITLE, TagConstants.DIVIDEND_YIELD_PREV_TOOLTIP, -1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendYield().previous();
    }
}
