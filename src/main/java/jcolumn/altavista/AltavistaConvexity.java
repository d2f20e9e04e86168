/*
 * Fixed-income ETF column showing convexity() from FixedIncomeData; any other fund type gets
 * MetricValue.NONE from the fixed-income base.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaConvexity extends AltavistaETFFixedIncomeColumn {

    public AltavistaConvexity() {
        super(6066, 4036, TagConstants.CONVEXITY_HEADER, TagConstants.CONVEXITY_TITLE, TagConstants.CONVEXITY_TOOLTIP);
    }

    @Override
    protected MetricValue extractFixedIncomeMetric(FixedIncomeData data) {
        return data.convexity();
    }

}
