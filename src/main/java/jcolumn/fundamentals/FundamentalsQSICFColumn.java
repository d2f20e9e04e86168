/*
 * A fundamentals column for RatioField.QSICF with ColumnConfig.AMOUNT; OtherFundamentalsColumn
 * supplies the behaviour and this class only fixes its constants.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQSICFColumn extends OtherFundamentalsColumn {

    /**
     * Shared by all instances, since the static field is built once from a one-element array.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QSICF});

    public FundamentalsQSICFColumn() {
        super(41979, 1107, RatioField.QSICF, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
