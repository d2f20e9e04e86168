/*
 * Menu and toolbar configuration of the unified calendar window, saved under the name Calendar.
 */
package feature.calendars.unified;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the unified calendar window.
 */
public class UnifiedCalendarConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Calendar";
    }
}
