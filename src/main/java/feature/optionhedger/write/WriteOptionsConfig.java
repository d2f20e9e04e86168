/*
 * Menu and toolbar configuration that always reports the fixed name "Write Options".
 */
package feature.optionhedger.write;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Write Options window.
 */
public class WriteOptionsConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Write Options";
    }
}
