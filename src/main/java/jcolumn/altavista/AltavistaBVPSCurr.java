/*
 * Fiscal-year column returning the current() entry of bookValuePerShare(); like every Curr column
 * here it passes 0 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaBVPSCurr extends AltavistaFYColumn {

    public AltavistaBVPSCurr() {
        super(6082, 4062, TagConstants.BVPS_CURR_HEADER, TagConstants.BVPS_CURR_TITLE, TagConstants.BVPS_CURR_TOOLTIP, 0);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.bookValuePerShare().current();
    }
}
