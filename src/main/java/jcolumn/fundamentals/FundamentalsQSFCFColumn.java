/*
 * A fundamentals column for RatioField.QSFCF with ColumnConfig.AMOUNT; the inherited
 * OtherFundamentalsColumn logic does everything except naming the unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQSFCFColumn extends OtherFundamentalsColumn {

    /**
     * Created once at class load, so each call to getMarketDataUnits returns this same one-entry
     * list.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QSFCF});

    public FundamentalsQSFCFColumn() {
        super(41977, 1107, RatioField.QSFCF, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
