/*
 * Names the saved option-trader settings of this window "Option Chain"; that name is all it adds
 * to them.
 */
package feature.optionseries;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Chain window.
 */
public class OptionSeriesConfig extends OptionTraderConfig {

    @Override
    public String getName() {
        return "Option Chain";
    }
}
