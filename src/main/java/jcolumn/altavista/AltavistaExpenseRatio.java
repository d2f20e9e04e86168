/*
 * Fund-level column reading expenseRatio() from any FundData, so it applies to equity and
 * fixed-income funds alike with no type check.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

/** AltaVista ETF expense ratio */
public class AltavistaExpenseRatio extends AltavistaETFColumn {

    public AltavistaExpenseRatio() {
        super(6043, 4030, TagConstants.EXPENSE_RATIO_HEADER, TagConstants.EXPENSE_RATIO_TITLE, TagConstants.EXPENSE_RATIO_TOOLTIP);
    }

    @Override
    protected MetricValue extractMetric(FundData data) {
        return data.expenseRatio();
    }

}
