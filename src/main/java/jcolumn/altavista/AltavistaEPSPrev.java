/*
 * Fiscal-year column returning the previous() entry of earningsPerShare(); like every Prev column
 * here it passes -1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSPrev extends AltavistaFYColumn {
    public AltavistaEPSPrev() {
        super(6087, 4067, TagConstants.EPS_PREV_HEADER, TagConstants.EPS_PREV_TITLE, TagConstants.EPS_PREV_TOOLTIP, -1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.earningsPerShare().previous();
    }
}
