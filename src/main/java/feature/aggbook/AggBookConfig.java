/*
 * Only supplies the fixed name "Aggregate Book"; all other settings come from the menu and toolbar
 * base class.
 */
package feature.aggbook;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the aggregate book window.
 */
public class AggBookConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Aggregate Book";
    }
}
