/*
 * Fiscal-year column returning the current() entry of earningsPerShare(); like every Curr column
 * here it passes 0 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaEPSCurr extends AltavistaFYColumn {

    public AltavistaEPSCurr() {
        super(6088, 4068, TagConstants.EPS_CURR_HEADER, TagConstants.EPS_CURR_TITLE, TagConstants.EPS_CURR_TOOLTIP, 0);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.earningsPerShare().current();
    }
}
