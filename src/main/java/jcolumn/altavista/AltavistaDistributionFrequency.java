/*
 * Fund-level column showing distributionFrequency() for any FundData; it extends the base
 * directly, so equity and fixed-income funds both get a value.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import trader.common.tag.TagConstants;

public class AltavistaDistributionFrequency extends AltavistaETFColumn {

    public AltavistaDistributionFrequency() {
        super(6040, 4011, TagConstants.DISTRIBUTION_FREQUENCY_HEADER, TagConstants.DISTRIBUTION_FREQUENCY_TITLE, TagConstants.DISTRIBUTION_FREQUENCY_TOOLTIP);
    }

    @Override
    protected MetricValue extractMetric(FundData data) {
        return data.distributionFrequency();
    }

}
