/*
 * Saved menu and toolbar settings that report the name "Benchmarker" to the configuration they
 * extend.
 */
package feature.benchmarker;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the benchmarker tool's windows.
 */
public class BenchmarkerToolConfiguration extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Benchmarker";
    }
}
