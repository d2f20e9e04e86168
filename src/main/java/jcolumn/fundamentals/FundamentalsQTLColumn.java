/*
 * A fundamentals column for RatioField.QTL with ColumnConfig.AMOUNT; OtherFundamentalsColumn takes
 * these constants and supplies the column's remaining behaviour.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQTLColumn extends OtherFundamentalsColumn {

    /**
     * One static list with a single unit, returned by getMarketDataUnits on every call.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTL});

    public FundamentalsQTLColumn() {
        super(42002, 1107, RatioField.QTL, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
