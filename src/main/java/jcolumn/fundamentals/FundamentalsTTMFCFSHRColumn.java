/*
 * A fundamentals column for RatioField.TTMFCFSHR with ColumnConfig.PER_SHARE;
 * OtherFundamentalsColumn handles everything except the constants and the unit list.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMFCFSHRColumn extends OtherFundamentalsColumn {

    /**
     * Built once at class load, so getMarketDataUnits returns this same single-element list to
     * every caller.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMFCFSHR});

    public FundamentalsTTMFCFSHRColumn() {
        super(41937, 1107, RatioField.TTMFCFSHR, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
