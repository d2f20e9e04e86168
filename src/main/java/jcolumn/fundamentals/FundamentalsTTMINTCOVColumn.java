/*
 * A fundamentals column for RatioField.TTMINTCOV; all behaviour beyond its constants and single
 * unit is inherited from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMINTCOVColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMINTCOV});

    public FundamentalsTTMINTCOVColumn() {
        // The parent constructor is called without a ColumnConfig.
        super(41943, 1107, RatioField.TTMINTCOV);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
