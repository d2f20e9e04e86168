/*
 * A fundamentals column for RatioField.TTMEPSCHG that combines ColumnConfig.AMOUNT with a
 * percentage metric range; this is the only column here that sets both a ColumnConfig and its own
 * metric range.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics;

public class FundamentalsTTMEPSCHGColumn extends OtherFundamentalsColumn {

    /**
     * Static, built once from a one-element array and shared by every instance.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMEPSCHG});

    public FundamentalsTTMEPSCHGColumn() {
        super(41935, 1107, RatioField.TTMEPSCHG, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

    /**
     * Overrides the inherited range with MetricRange.PCT, while the constructor still passes
     * ColumnConfig.AMOUNT; the two settings are independent.
     */
    @Override
    public IRowsMetrics.MetricRange getMetricRange() {
        return IRowsMetrics.MetricRange.PCT;
    }

}
