/*
 * Menu and toolbar settings whose name is the fixed text Portfolio Builder.
 */
package feature.pb.ui;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Portfolio Builder window.
 */
public class PortfolioBuilderGlobalConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Portfolio Builder";
    }
}
