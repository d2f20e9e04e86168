/*
 * Fixed-income ETF column showing avgMoodyRating() from FixedIncomeData; other fund types get
 * MetricValue.NONE from the fixed-income base class and show an empty cell.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaAvgMoodyRating extends AltavistaETFFixedIncomeColumn {

    public AltavistaAvgMoodyRating() {
        super(6070, 4040, TagConstants.AVG_MOODY_RATING_HEADER, TagConstants.AVG_MOODY_RATING_TITLE, TagConstants.AVG_MOODY_RATING_TOOLTIP);
    }

    @Override
    protected MetricValue extractFixedIncomeMetric(FixedIncomeData data) {
        return data.avgMoodyRating();
    }

}
