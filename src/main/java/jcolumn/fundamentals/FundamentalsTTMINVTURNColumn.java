/*
 * A fundamentals column for RatioField.TTMINVTURN; OtherFundamentalsColumn supplies all its
 * behaviour apart from these constants and the unit list.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMINVTURNColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMINVTURN});

    public FundamentalsTTMINVTURNColumn() {
        // Uses the three-argument parent constructor, so no ColumnConfig is passed.
        super(41944, 1107, RatioField.TTMINVTURN);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
