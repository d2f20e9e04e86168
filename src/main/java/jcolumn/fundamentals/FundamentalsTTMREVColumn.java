/*
 * A fundamentals column for RatioField.TTMREV; OtherFundamentalsColumn supplies its behaviour
 * beyond the constants and unit list set here.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMREVColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMREV});

    public FundamentalsTTMREVColumn() {
        // The parent constructor is called with no ColumnConfig argument.
        super(41919, 1107, RatioField.TTMREV);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
