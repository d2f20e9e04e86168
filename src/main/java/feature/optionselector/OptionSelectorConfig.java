/*
 * Reuses the option trader configuration for the selector window, changing only the name it
 * reports.
 */
package feature.optionselector;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Selector window.
 */
public class OptionSelectorConfig extends OptionTraderConfig {

    @Override
    public String getName() {
        return "Option Selector";
    }
}
