/*
 * Equity ETF column showing avgAltarScore() from EquityData; unlike AltavistaAltarScore it keeps
 * the base tooltip; non-equity funds get MetricValue.NONE.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaAvgAltarScore extends AltavistaETFEquityColumn {
    public AltavistaAvgAltarScore() {
        super(6045, 4014, TagConstants.AVG_ALTAR_SCORE_HEADER, TagConstants.AVG_ALTAR_SCORE_TITLE, TagConstants.AVG_ALTAR_SCORE_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.avgAltarScore();
    }
}
