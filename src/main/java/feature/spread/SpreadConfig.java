/*
 * Overrides only the name that the menu and tool bar configuration reports.
 */
package feature.spread;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Spread Trader window.
 */
public class SpreadConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Spread Trader";
    }
}
