package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQTOTLTDColumn extends OtherFundamentalsColumn {

    /**
     * Static and built once, so getMarketDataUnits returns this same one-element list every time.
     */
    private static final List<MarketDataUnit> units = asUnitList(new MarketDataUnit[]{MarketDataUnit.FUNDAMENTALS_QTOTLTD});

    public FundamentalsQTOTLTDColumn() {
        super(42006, 1107, RatioField.QTOTLTD, ColumnConfig.AMOUNT);
    }

    @Override
    public List<MarketDataUnit> getMarketDataUnits() {
        return units;
    }

}
