/*
 * A configuration whose name is the fixed text "Performance Scenario"; everything else comes from
 * its base class.
 */
package feature.performance.scenario.model;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Performance Scenario window.
 */
public class PerformanceScenarioTraderConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Performance Scenario";
    }
}
