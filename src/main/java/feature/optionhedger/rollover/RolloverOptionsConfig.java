/*
 * Menu and toolbar configuration that always reports the fixed name "Rollover Options".
 */
package feature.optionhedger.rollover;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Rollover Options window.
 */
public class RolloverOptionsConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Rollover Options";
    }
}
