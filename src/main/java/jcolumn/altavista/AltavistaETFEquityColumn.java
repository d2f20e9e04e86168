/*
 * Narrows the ETF column base to equity funds: extractMetric hands EquityData to
 * extractEquityMetric and returns MetricValue.NONE for any other FundData, including null, since
 * instanceof is false for null.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;
import feature.altavista.FundData;

import trader.common.tag.ColumnTag;

public abstract class AltavistaETFEquityColumn extends AltavistaETFColumn {

    public AltavistaETFEquityColumn(int code, int metricCode, ColumnTag columnNameTag, ColumnTag nameTag, ColumnTag tooltipTag) {
        super(code, metricCode, columnNameTag, nameTag, tooltipTag);
    }

    @Override
    protected MetricValue extractMetric(FundData fundData) {
        return fundData instanceof EquityData ? extractEquityMetric((EquityData)fundData) : MetricValue.NONE;
    }

    /** Returns requested metric value from the equity data */
    protected abstract MetricValue extractEquityMetric(EquityData data);
}
