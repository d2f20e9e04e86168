/*
 * Saved menu and toolbar settings that report the name "Analyst Actions" to the configuration they
 * extend.
 */
package feature.analystaction;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the analyst actions window.
 */
public class AnalystActionConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Analyst Actions";
    }
}
