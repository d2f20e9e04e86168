/*
 * Configuration that only gives the fixed name of the PnL curves window.
 */
package ia.pnlcurves;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the pnl curves window.
 */
public class PnlCurvesConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "PnL Curves";
    }
}
