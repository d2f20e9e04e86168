/*
 * Fixed-income ETF column showing currentYield() from FixedIncomeData; any other fund type gets
 * MetricValue.NONE from the fixed-income base and an empty cell.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;

import trader.common.tag.TagConstants;

public class AltavistaCurrentYield extends AltavistaETFFixedIncomeColumn {

    public AltavistaCurrentYield() {
        super(6062, 4033, TagConstants.CURRENT_YIELD_HEADER, TagConstants.CURRENT_YIELD_TITLE, TagConstants.CURRENT_YIELD_TOOLTIP);
    }

    @Override
    protected MetricValue extractFixedIncomeMetric(FixedIncomeData data) {
        return data.currentYield();
    }
}
