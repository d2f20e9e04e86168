/*
 * Saved menu and toolbar settings that report the name "Incoming Tickets" to the configuration
 * they extend.
 */
package feature.blotter;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the blotter's incoming tickets window.
 */
public class BlotterIncomingTicketsConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Incoming Tickets";
    }
}
