/*
 * Equity ETF column showing the one-month EPS change from EquityData; funds that are not
 * EquityData get MetricValue.NONE through the equity base class.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class Altavista1MonthEPSChange extends AltavistaETFEquityColumn {
    public Altavista1MonthEPSChange() {
        super(6051, 4020, TagConstants.ONE_MONTH_EPS_CHANGE_HEADER, TagConstants.ONE_MONTH_EPS_CHANGE_TITLE, TagConstants.ONE_MONTH_EPS_CHANGE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.oneMonthEPSChange();
    }
}
