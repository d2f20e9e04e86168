/*
 * Fixed-income ETF column showing avgSNPRating() from FixedIncomeData; other fund types get
 * MetricValue.NONE from the fixed-income base class and show an empty cell.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaAvgSNPRating extends AltavistaETFFixedIncomeColumn {

    public AltavistaAvgSNPRating() {
        super(6071, 4041, TagConstants.AVG_SNP_RATING_HEADER, TagConstants.AVG_SNP_RATING_TITLE, TagConstants.AVG_SNP_RATING_TOOLTIP);
    }

    @Override
    protected MetricValue extractFixedIncomeMetric(FixedIncomeData data) {
        return data.avgSNPRating();
    }
}
