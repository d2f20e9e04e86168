/*
 * A fundamentals column for RatioField.TTMNIAC; OtherFundamentalsColumn provides everything except
 * the constants and single unit set here.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMNIACColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMNIAC});

    public FundamentalsTTMNIACColumn() {
        // The parent constructor is called with no ColumnConfig argument.
        super(41922, 1107, RatioField.TTMNIAC);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
