/*
 * Only supplies the fixed name "Algo Trader"; the rest comes from the menu and toolbar base class.
 */
package feature.algotrader;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the algo trader windows.
 */
public class AlgoConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Algo Trader";
    }
}
