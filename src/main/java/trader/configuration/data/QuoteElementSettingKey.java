/*
 * Builds the quote element for a chart setting. Spread settings go through fromCustomSpread,
 * contract settings go through fromContract, and any other setting yields null. The spread check
 * comes first, so a setting that is both kinds is treated as a spread.
 */
package trader.configuration.data;

import belvalio.chart.ChartSetting;
import belvalio.chart.ChartSettingKey;
import belvalio.chart.ContractChartSetting;
import belvalio.chart.SpreadChartSetting;

/** The quote element of a chart's contract or spread, kept with the chart setting. */
class QuoteElementSettingKey implements ChartSettingKey<QuoteElement>
{
    @Override
    public QuoteElement create(ChartSetting setting)
    {
        if (setting instanceof SpreadChartSetting) {
            return QuoteElement.fromCustomSpread(((SpreadChartSetting) setting).getSpread());
        }
        if (setting instanceof ContractChartSetting) {
            return QuoteElement.fromContract(((ContractChartSetting) setting).getContract());
        }
        return null;
    }
}
