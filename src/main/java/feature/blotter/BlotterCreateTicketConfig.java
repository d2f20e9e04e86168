/*
 * Saved menu and toolbar settings that report the name "Create Ticket" to the configuration they
 * extend.
 */
package feature.blotter;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the blotter's create ticket window.
 */
public class BlotterCreateTicketConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Create Ticket";
    }
}
