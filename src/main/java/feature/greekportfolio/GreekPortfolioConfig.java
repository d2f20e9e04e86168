/*
 * Supplies the menu-and-toolbar configuration with the name "Greek Portfolio"; everything else
 * comes from the base class.
 */
package feature.greekportfolio;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the greek portfolio scanner.
 */
public class GreekPortfolioConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Greek Portfolio";
    }
}
