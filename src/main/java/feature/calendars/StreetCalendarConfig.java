/*
 * Menu and toolbar configuration whose name is always "Street Calendar".
 */
package feature.calendars;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the street calendar window.
 */
public class StreetCalendarConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Street Calendar";
    }
}
