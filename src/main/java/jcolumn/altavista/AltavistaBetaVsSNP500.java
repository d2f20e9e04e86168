/*
 * Equity ETF column showing betaVsSNP500() from EquityData; funds that are not EquityData get
 * MetricValue.NONE through the equity base class.
 */
package jcolumn.altavista;

import feature.altavista.EquityData;

import trader.common.tag.TagConstants;

public class AltavistaBetaVsSNP500 extends AltavistaETFEquityColumn {
    public AltavistaBetaVsSNP500() {
        super(6057, 4026, TagConstants.BETA_VS_SNP500_HEADER, TagConstants.BETA_VS_SNP500_TITLE, TagConstants.BETA_VS_SNP500_TOOLTIP);
    }

    @Override
    protected MetricValue extractEquityMetric(EquityData data) {
        return data.betaVsSNP500();
    }
}
