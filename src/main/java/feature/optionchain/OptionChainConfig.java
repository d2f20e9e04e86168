package feature.optionchain;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Chain window.
 */
public class OptionChainConfig extends OptionTraderConfig {

    @Override
    public String getName() {
        return "Option Chain";
    }
}
