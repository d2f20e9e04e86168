/*
 * Fiscal-year column returning the next() entry of bookValuePerShare(); like every Next column
 * here it passes 1 as the last constructor argument.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import trader.common.tag.TagConstants;

public class AltavistaBVPSNext extends AltavistaFYColumn {

    public AltavistaBVPSNext() {
        super(6083, 4063, TagConstants.BVPS_NEXT_HEADER, TagConstants.BVPS_NEXT_TITLE, TagConstants.BVPS_NEXT_TOOLTIP, 1);
    }

    @Override
    protected MetricValue selectValue(FiscalYearData data) {
        return data.bookValuePerShare().next();
    }
}
