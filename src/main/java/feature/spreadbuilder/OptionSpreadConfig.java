/*
 * Names the spread builder's menu and toolbar configuration; getName returns the fixed title it is
 * known by.
 */
package feature.spreadbuilder;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Spread Builder window.
 */
public class OptionSpreadConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Spread Builder";
    }
}
