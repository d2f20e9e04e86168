/*
 * Equity ETF column showing five-year EPS growth from EquityData; funds that are not EquityData
 * get MetricValue.NONE through the equity base class.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class Altavista5YrEPSGrowth extends AltavistaETFEquityColumn {
    public Altavista5YrEPSGrowth() {
        super(6048, 4017, TagConstants.FIVE_YEAR_EPS_GROWTH_HEADER, TagConstants.FIVE_YEAR_EPS_GROWTH_TITLE, TagConstants.FIVE_YEAR_EPS_GROWTH_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.fiveYearEPSGrowth();
    }
}
