/*
 * Narrows the ETF column base to fixed-income funds: extractMetric hands FixedIncomeData to
 * extractFixedIncomeMetric and returns MetricValue.NONE for any other FundData or null, which
 * getValue turns into an empty cell.
 */
package jcolumn.altavista;

import feature.altavista.FixedIncomeData;
import feature.altavista.FundData;

import trader.common.tag.ColumnTag;

public abstract class AltavistaETFFixedIncomeColumn extends AltavistaETFColumn {

    public AltavistaETFFixedIncomeColumn(int code, int metricCode, ColumnTag columnNameTag, ColumnTag nameTag, ColumnTag tooltipTag) {
        super(code, metricCode, columnNameTag, nameTag, tooltipTag);
    }

    @Override
    protected MetricValue extractMetric(FundData fundData) {
        return fundData instanceof FixedIncomeData ? extractFixedIncomeMetric((FixedIncomeData)fundData) : MetricValue.NONE;
    }

    /** Returns requested metric value from the fixed income data */
    protected abstract MetricValue extractFixedIncomeMetric(FixedIncomeData data);
}
