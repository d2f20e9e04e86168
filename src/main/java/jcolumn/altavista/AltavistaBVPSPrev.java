/*
 * Fiscal-year column returning the previous() entry of bookValuePerShare(); like every Prev column
 * here it passes -1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaBVPSPrev extends AltavistaFYColumn {

    public AltavistaBVPSPrev() {
        super(6081, 4061, TagConstants.BVPS_PREV_HEADER, TagConstants.BVPS_PREV_TITLE, TagConstants.BVPS_PREV_TOOLTIP, -1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.bookValuePerShare().previous();
    }
}
