/*
 * Equity ETF column showing emergingMarketExposure() from EquityData; it is the counterpart of
 * AltavistaDevelopedMarketExposure, and non-equity funds get MetricValue.NONE.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaEmergingMarketExposure extends AltavistaETFEquityColumn {
    public AltavistaEmergingMarketExposure() {
        super(6046, 4015, TagConstants.EMERGING_MARKET_EXPOSURE_HEADER, TagConstants.EMERGING_MARKET_EXPOSURE_TITLE, TagConstants.EMERGING_MARKET_EXPOSURE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.emergingMarketExposure();
    }
}
