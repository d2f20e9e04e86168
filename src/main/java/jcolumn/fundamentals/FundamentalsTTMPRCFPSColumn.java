/*
 * A fundamentals column for RatioField.TTMPRCFPS with ColumnConfig.PER_SHARE; everything beyond
 * its constants and unit list comes from OtherFundamentalsColumn.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMPRCFPSColumn extends OtherFundamentalsColumn {

    /**
     * Built once at class load, so every instance and call share this one-element list.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMPRCFPS});

    public FundamentalsTTMPRCFPSColumn() {
        super(41914, 1107, RatioField.TTMPRCFPS, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
