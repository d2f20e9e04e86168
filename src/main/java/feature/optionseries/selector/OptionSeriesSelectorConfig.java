/*
 * Settings of the option selector window, saved and found under the name that getName returns.
 */
package feature.optionseries.selector;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Selector window.
 */
public class OptionSeriesSelectorConfig extends OptionTraderConfig {

    @Override
    public String getName() {
        return "Option Selector";
    }
}
