/*
 * A fundamentals column for RatioField.TTMPRFCFPS with ColumnConfig.PER_SHARE;
 * OtherFundamentalsColumn does the work once given these constants.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsTTMPRFCFPSColumn extends OtherFundamentalsColumn {

    /**
     * Static and final, so getMarketDataUnits returns this same single-unit list on every call.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_TTMPRFCFPS});

    public FundamentalsTTMPRFCFPSColumn() {
        super(41939, 1107, RatioField.TTMPRFCFPS, ColumnConfig.PER_SHARE);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
