/*
 * Names the cross entry window's saved menu and toolbar settings by overriding getName to return
 * "Cross Entry".
 */
package feature.crossentry;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the cross entry window.
 */
public class CrossEntryConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Cross Entry";
    }
}
