/*
 * Settings of the option trader window, saved and found under the name that getName returns.
 */
package feature.optionseries.trader;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Trader window.
 */
public class OptionSeriesTraderConfig extends OptionTraderConfig {

    @Override
    public String getName() {
        return "Option Trader";
    }
}
