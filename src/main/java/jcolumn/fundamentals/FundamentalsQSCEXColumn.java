/*
 * A fundamentals column for RatioField.QSCEX with ColumnConfig.AMOUNT; OtherFundamentalsColumn
 * receives these values and does all the remaining work.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQSCEXColumn extends OtherFundamentalsColumn {

    /**
     * Static and final, so getMarketDataUnits hands out this same single-element list on every
     * call and for every instance.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QSCEX});

    public FundamentalsQSCEXColumn() {
        super(41975, 1107, RatioField.QSCEX, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
