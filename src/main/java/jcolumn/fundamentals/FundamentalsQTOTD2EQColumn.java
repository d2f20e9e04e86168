/*
 * A fundamentals column for RatioField.QTOTD2EQ; OtherFundamentalsColumn provides all behaviour
 * beyond the constants and the unit list set here.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsQTOTD2EQColumn extends OtherFundamentalsColumn {

    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTOTD2EQ});

    public FundamentalsQTOTD2EQColumn() {
        // Uses the three-argument parent constructor, so this column passes no ColumnConfig.
        super(41917, 1107, RatioField.QTOTD2EQ);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
