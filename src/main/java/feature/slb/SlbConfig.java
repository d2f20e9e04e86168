/*
 * Menu and tool bar configuration whose only addition is the fixed name it reports.
 */
package feature.slb;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Securities Lending window.
 */
public class SlbConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Securities Lending";
    }
}
