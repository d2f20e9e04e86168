/*
 * Menu and tool bar configuration that adds nothing but the fixed name it reports.
 */
package feature.slbrates;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Securities Lending Rates window.
 */
public class SlbRatesConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Securities Lending Rates";
    }
}
