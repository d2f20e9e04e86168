/*
 * Saved menu and toolbar settings that report the name "Tickets" to the configuration they extend.
 */
package feature.blotter;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the blotter's tickets window.
 */
public class BlotterTicketsConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Tickets";
    }
}
