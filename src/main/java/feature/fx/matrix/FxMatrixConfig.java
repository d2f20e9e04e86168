/*
 * Supplies the menu-and-toolbar configuration with the name "FX Matrix"; everything else is
 * inherited from the base.
 */
package feature.fx.matrix;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the FX matrix window.
 */
public class FxMatrixConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "FX Matrix";
    }
}
