/*
 * A fundamentals column for RatioField.TTMRECTURN; OtherFundamentalsColumn provides all behaviour
 * apart from its constants and single unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMRECTURNColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMRECTURN});

    public FundamentalsTTMRECTURNColumn() {
        // Calls the three-argument parent constructor, so no ColumnConfig is supplied.
        super(41945, 1107, RatioField.TTMRECTURN);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
