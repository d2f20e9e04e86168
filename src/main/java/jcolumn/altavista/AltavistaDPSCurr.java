/*
 * Fiscal-year column returning the current() entry of dividendsPerShare(); like every Curr column
 * here it passes 0 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaDPSCurr extends AltavistaFYColumn {

    public AltavistaDPSCurr() {
        super(6085, 4065, TagConstants.DPS_CURR_HEADER, TagConstants.DPS_CURR_TITLE, TagConstants.DPS_CURR_TOOLTIP, 0);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.dividendsPerShare().current();
    }
}
