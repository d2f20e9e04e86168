/*
 * Fiscal-year column returning the previous() entry of epsGrowth(); like every Prev column here it
 * passes -1 as the last constructor argument, with metric code 5000.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSGrowthPrev extends AltavistaFYColumn {
    public AltavistaEPSGrowthPrev() {
        super(6120, 5000, TagConstants.EPS_GROWTH_PREV_HEADER, TagConstants.EPS_GROWTH_PREV_TITLE, TagConstants.EPS_GROWTH_PREV_TOOLTIP, -1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.epsGrowth().previous();
    }
}
