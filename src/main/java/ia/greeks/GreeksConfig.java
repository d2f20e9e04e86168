/*
 * Supplies the fixed title under which the greeks window's configuration is saved.
 */
package ia.greeks;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the greeks window.
 */
public class GreeksConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Greeks";
    }
}
