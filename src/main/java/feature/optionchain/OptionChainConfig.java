/*
 * Preferences that extend OptionTraderConfig with one volatility flag, true by default, and a
 * fixed name. OptionChainFacade copies the flag into its view settings when it is built.
 */
package feature.optionchain;

import trader.option.data.OptionTraderConfig;

/**
 * The saved settings of the Option Chain window.
 */
public class OptionChainConfig extends OptionTraderConfig {
    private boolean m_showVolatility = true;

    /** Whether the chain shows its volatility columns. */
    public boolean showVolatility() {
        return m_showVolatility;
    }

    public void setShowVolatility(boolean showVolatility) {
        m_showVolatility = showVolatility;
    }

    @Override
    public String getName() {
        return "Option Chain";
    }
}
