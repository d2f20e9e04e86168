/*
 * A fundamentals column for RatioField.TTMPR2REV; OtherFundamentalsColumn supplies its behaviour
 * beyond the constants and single unit given here.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMPR2REVColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMPR2REV});

    public FundamentalsTTMPR2REVColumn() {
        // Calls the parent constructor without a ColumnConfig.
        super(41913, 1107, RatioField.TTMPR2REV);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
