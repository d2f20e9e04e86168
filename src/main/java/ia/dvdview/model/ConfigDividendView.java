/*
 * Names the dividend schedule window's saved configuration with the fixed title that getName
 * returns.
 */
package ia.dvdview.model;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the dividend schedule window.
 */
public class ConfigDividendView extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Dividend Schedule";
    }
}
