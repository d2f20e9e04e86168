/*
 * A fundamentals column for RatioField.QTA with ColumnConfig.AMOUNT; the constructor's values feed
 * OtherFundamentalsColumn, which handles the rest.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQTAColumn extends OtherFundamentalsColumn {

    /**
     * Static, so every instance returns the same single-entry unit list from getMarketDataUnits.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTA});

    public FundamentalsQTAColumn() {
        super(42000, 1107, RatioField.QTA, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
