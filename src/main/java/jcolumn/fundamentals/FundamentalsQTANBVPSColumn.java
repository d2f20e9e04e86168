/*
 * A fundamentals column for RatioField.QTANBVPS using ColumnConfig.PER_SHARE;
 * OtherFundamentalsColumn handles everything except this column's constants and unit list.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQTANBVPSColumn extends OtherFundamentalsColumn {

    /**
     * Built once at class load, so every instance shares this one-element list, which
     * getMarketDataUnits returns unchanged.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTANBVPS});

    public FundamentalsQTANBVPSColumn() {
        super(4198, 1107, RatioField.QTANBVPS, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
