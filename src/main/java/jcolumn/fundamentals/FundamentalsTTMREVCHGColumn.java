/*
 * A fundamentals column for RatioField.TTMREVCHG that changes two parent defaults: it passes no
 * ColumnConfig and it reports a percentage metric range.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IRowsMetrics;

public class FundamentalsTTMREVCHGColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMREVCHG});

    public FundamentalsTTMREVCHGColumn() {
        // Uses the three-argument parent constructor, so this column passes no ColumnConfig.
        super(41932, 1107, RatioField.TTMREVCHG);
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
