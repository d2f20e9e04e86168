/*
 * Names the saved settings "News Article"; everything else comes from the menu and toolbar base
 * configuration.
 */
package feature.rss.details;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the News Article window.
 */
public class NewsreadConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "News Article";
    }
}
