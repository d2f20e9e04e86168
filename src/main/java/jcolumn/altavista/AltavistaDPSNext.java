/*
 * Fiscal-year column returning the next() entry of dividendsPerShare(); like every Next column
 * here it passes 1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDPSNext extends AltavistaFYColumn {

    public AltavistaDPSNext() {
        super(6086, 4066, TagConstants.DPS_NEXT_HEADER, TagConstants.DPS_NEXT_TITLE, TagConstants.DPS_NEXT_TOOLTIP, 1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendsPerShare().next();
    }
}
