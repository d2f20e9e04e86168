/*
 * Supplies the menu-and-toolbar configuration with the name "FX Trader"; everything else is
 * inherited.
 */
package feature.fx;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the FX trader.
 */
public class FxConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "FX Trader";
    }
}
