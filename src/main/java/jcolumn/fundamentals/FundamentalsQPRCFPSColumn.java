/*
 * A fundamentals table column for RatioField.QPRCFPS with ColumnConfig.PER_SHARE; all behaviour
 * beyond its constants and unit list comes from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQPRCFPSColumn extends OtherFundamentalsColumn {

    /**
     * Built once when the class loads, so every instance and call share one single-element list
     * naming this column's market data unit.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QPRCFPS});

    public FundamentalsQPRCFPSColumn() {
        super(41998, 1107, RatioField.QPRCFPS, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
