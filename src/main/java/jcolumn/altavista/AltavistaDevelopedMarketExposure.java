/*
 * Equity ETF column showing developedMarketExposure() from EquityData; it is the counterpart of
 * AltavistaEmergingMarketExposure, and non-equity funds get MetricValue.NONE from the equity base.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaDevelopedMarketExposure extends AltavistaETFEquityColumn {
    public AltavistaDevelopedMarketExposure() {
        super(6047, 4016, TagConstants.DEVELOPED_MARKET_EXPOSURE_HEADER, TagConstants.DEVELOPED_MARKET_EXPOSURE_TITLE, TagConstants.DEVELOPED_MARKET_EXPOSURE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.developedMarketExposure();
    }
}
