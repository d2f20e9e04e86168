/*
 * Supplies the menu-and-toolbar configuration with the name "Integrated Ticket"; all else comes
 * from the base class.
 */
package feature.integratedticket.config;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the integrated order ticket.
 */
public class IntegratedTicketConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Integrated Ticket";
    }
}
