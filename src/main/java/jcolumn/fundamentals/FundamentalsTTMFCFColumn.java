/*
 * A fundamentals column for RatioField.TTMFCF; OtherFundamentalsColumn provides its behaviour, and
 * this class fixes only its constants and unit list.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsTTMFCFColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMFCF});

    public FundamentalsTTMFCFColumn() {
        // Uses the parent constructor without a ColumnConfig argument.
        super(41936, 1107, RatioField.TTMFCF);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
