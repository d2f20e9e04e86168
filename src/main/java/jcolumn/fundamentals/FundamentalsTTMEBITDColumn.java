/*
 * A fundamentals column for RatioField.TTMEBITD with ColumnConfig.AMOUNT; everything beyond its
 * constants and single market data unit comes from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMEBITDColumn extends OtherFundamentalsColumn {

    /**
     * Static, so every instance shares this one-entry list and each call returns the same object.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMEBITD});

    public FundamentalsTTMEBITDColumn() {
        super(41920, 1107, RatioField.TTMEBITD, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
