/*
 * Fund-level column showing aum() for any FundData, with no equity or fixed-income type check.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

/** AltaVista ETF AUM */
public class AltavistaAUM extends AltavistaETFColumn {

    public AltavistaAUM() {
        super(6031, 4002, TagConstants.AUM_HEADER, TagConstants.AUM_TITLE, TagConstants.AUM_TOOLTIP);
    }

    @Override
    protected MetricValue extractMetric(FundData data) {
        return data.aum();
    }

}
