/*
 * Fiscal-year column returning the current() entry of dividendYield(); like every Curr column here
 * it passes 0 as the last argument to the AltavistaFYColumn constructor.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDividendYieldCurr extends AltavistaFYColumn {

    public AltavistaDividendYieldCurr() {
        super(6118, 4098, TagConstants.DIVIDEND_YIELD_CURR_HEADER, TagConstants.DIVIDEND_YIELD_CURR_TITLE, TagConstants.DIVIDEND_YIELD_CURR_TOOLTIP, 0);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendYield().current();
    }
}
