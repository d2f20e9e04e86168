/*
 * Supplies the menu-and-toolbar configuration with the name "Futures Term Structure"; all other
 * behaviour comes from the base class.
 */
package feature.futtermstruct;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the futures term structure window.
 */
public class FutTermConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Futures Term Structure";
    }
}
