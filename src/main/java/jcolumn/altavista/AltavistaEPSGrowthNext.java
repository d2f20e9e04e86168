/*
 * Fiscal-year column returning the next() entry of epsGrowth(); like every Next column here it
 * passes 1 as the last constructor argument, with metric code 5002.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSGrowthNext extends AltavistaFYColumn {

    public AltavistaEPSGrowthNext() {
        super(6122, 5002, TagConstants.EPS_GROWTH_NEXT_HEADER, TagConstants.EPS_GROWTH_NEXT_TITLE, TagConstants.EPS_GROWTH_NEXT_TOOLTIP, 1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.epsGrowth().next();
    }
}
