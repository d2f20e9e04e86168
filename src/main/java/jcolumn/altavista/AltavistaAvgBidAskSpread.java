/*
 * Fund-level column showing avgBidAskSpread() for any FundData; it extends the base directly, so
 * no equity or fixed-income check applies.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaAvgBidAskSpread extends AltavistaETFColumn {

    public AltavistaAvgBidAskSpread() {
        super(6038, 4009, TagConstants.AVG_BID_ASK_SPREAD_HEADER, TagConstants.AVG_BID_ASK_SPREAD_TITLE, TagConstants.AVG_BID_ASK_SPREAD_TOOLTIP);
    }

    @Override
    protected MetricValue extractMetric(FundData data) {
        return data.avgBidAskSpread();
    }

}
