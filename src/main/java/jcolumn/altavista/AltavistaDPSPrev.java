/*
 * Fiscal-year column returning the previous() entry of dividendsPerShare(); like every Prev column
 * here it passes -1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDPSPrev extends AltavistaFYColumn {

    public AltavistaDPSPrev() {
        super(6084, 4064, TagConstants.DPS_PREV_HEADER, TagConstants.DPS_PREV_TITLE, TagConstants.DPS_PREV_TOOLTIP, -1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendsPerShare().previous();
    }
}
