/*
 * Fiscal-year column returning the next() entry of earningsPerShare(); like every Next column here
 * it passes 1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSNext extends AltavistaFYColumn {

    public AltavistaEPSNext() {
        super(6089, 4069, TagConstants.EPS_NEXT_HEADER, TagConstants.EPS_NEXT_TITLE, TagConstants.EPS_NEXT_TOOLTIP, 1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.earningsPerShare().next();
    }
}
