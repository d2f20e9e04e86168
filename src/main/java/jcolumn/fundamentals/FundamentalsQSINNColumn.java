/*
 * A fundamentals column for RatioField.QSINN configured with ColumnConfig.AMOUNT; everything else
 * is inherited from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQSINNColumn extends OtherFundamentalsColumn {

    /**
     * One list built at class load and returned unchanged by getMarketDataUnits on each call.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QSINN});

    public FundamentalsQSINNColumn() {
        super(41981, 1107, RatioField.QSINN, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
