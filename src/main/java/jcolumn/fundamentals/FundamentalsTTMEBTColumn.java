/*
 * A fundamentals column for RatioField.TTMEBT with ColumnConfig.AMOUNT; OtherFundamentalsColumn
 * takes these constants and does the rest of the work.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMEBTColumn extends OtherFundamentalsColumn {

    /**
     * Built once when the class loads and returned as-is by getMarketDataUnits on every call.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMEBT});

    public FundamentalsTTMEBTColumn() {
        super(41921, 1107, RatioField.TTMEBT, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
