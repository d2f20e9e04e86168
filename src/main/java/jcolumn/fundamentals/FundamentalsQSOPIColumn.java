/*
 * A fundamentals column for RatioField.QSOPI with ColumnConfig.AMOUNT; OtherFundamentalsColumn
 * receives these constants and provides the column's behaviour.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQSOPIColumn extends OtherFundamentalsColumn {

    /**
     * Built once from a single-element array, so each getMarketDataUnits call returns this same
     * list.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QSOPI});

    public FundamentalsQSOPIColumn() {
        super(41983, 1107, RatioField.QSOPI, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
