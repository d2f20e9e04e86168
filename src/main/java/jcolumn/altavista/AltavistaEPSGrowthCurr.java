/*
 * Fiscal-year column returning the current() entry of epsGrowth(); like every Curr column here it
 * passes 0 as the last constructor argument, with metric code 5001.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSGrowthCurr extends AltavistaFYColumn {

    public AltavistaEPSGrowthCurr() {
        super(6121, 5001, TagConstants.EPS_GROWTH_CURR_HEADER, TagConstants.EPS_GROWTH_CURR_TITLE, TagConstants.EPS_GROWTH_CURR_TOOLTIP, 0);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.epsGrowth().current();
    }
}
