/*
 * A fundamentals column for RatioField.QTOTCE with ColumnConfig.AMOUNT; all other behaviour comes
 * from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQTOTCEColumn extends OtherFundamentalsColumn {

    /**
     * Built once when the class loads and shared by every instance through getMarketDataUnits.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTOTCE});

    public FundamentalsQTOTCEColumn() {
        super(42004, 1107, RatioField.QTOTCE, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
