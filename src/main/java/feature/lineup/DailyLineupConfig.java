/*
 * Supplies the menu-and-toolbar configuration with the name "Daily Lineup"; everything else is
 * inherited.
 */
package feature.lineup;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the daily lineup window.
 */
public class DailyLineupConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Daily Lineup";
    }
}
