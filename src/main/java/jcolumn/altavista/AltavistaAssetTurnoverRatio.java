/*
 * Equity ETF column showing the asset turnover ratio from EquityData; funds that are not
 * EquityData get MetricValue.NONE through the equity base class.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaAssetTurnoverRatio extends AltavistaETFEquityColumn {
    public AltavistaAssetTurnoverRatio() {
        super(6050, 4019, TagConstants.ASSET_TURNOVER_RATIO_HEADER, TagConstants.ASSET_TURNOVER_RATIO_TITLE, TagConstants.ASSET_TURNOVER_RATIO_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.assetTurnoverRatio();
    }
}
