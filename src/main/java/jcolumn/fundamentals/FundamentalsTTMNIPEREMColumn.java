/*
 * A fundamentals column for RatioField.TTMNIPEREM; this class sets only its constants and unit
 * list, and OtherFundamentalsColumn supplies the rest.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMNIPEREMColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMNIPEREM});

    public FundamentalsTTMNIPEREMColumn() {
        // Uses the three-argument parent constructor, so no ColumnConfig is supplied.
        super(41947, 1107, RatioField.TTMNIPEREM);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
