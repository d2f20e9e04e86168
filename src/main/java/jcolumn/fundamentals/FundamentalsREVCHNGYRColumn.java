/*
 * A fundamentals column for RatioField.REVCHNGYR that changes the parent's defaults in two ways:
 * it passes no ColumnConfig and it reports a percentage metric range.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IRowsMetrics;

public class FundamentalsREVCHNGYRColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_REVCHNGYR});

    public FundamentalsREVCHNGYRColumn() {
        // Calls the three-argument parent constructor, so no ColumnConfig is supplied.
        super(41931, 1107, RatioField.REVCHNGYR);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

    /**
     * Replaces the metric range inherited from OtherFundamentalsColumn with MetricRange.PCT.
     */
    @Override
    public IRowsMetrics.MetricRange getMetricRange() {
        return IRowsMetrics.MetricRange.PCT;
    }

}
