/*
 * Equity ETF column showing the three-month EPS change from EquityData; funds that are not
 * EquityData get MetricValue.NONE through the equity base class.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class Altavista3MonthEPSChange extends AltavistaETFEquityColumn {
    public Altavista3MonthEPSChange() {
        super(6052, 4021, TagConstants.THREE_MONTH_EPS_CHANGE_HEADER, TagConstants.THREE_MONTH_EPS_CHANGE_TITLE, TagConstants.THREE_MONTH_EPS_CHANGE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.threeMonthEPSChange();
    }
}
