/*
 * A fundamentals column for RatioField.TTMCFSHR with ColumnConfig.PER_SHARE;
 * OtherFundamentalsColumn supplies all behaviour except these constants and the unit list.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMCFSHRColumn extends OtherFundamentalsColumn {

    /**
     * Built once at class load from a single-element array and returned unchanged by
     * getMarketDataUnits.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMCFSHR});

    public FundamentalsTTMCFSHRColumn() {
        super(41910, 1107, RatioField.TTMCFSHR, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
