/*
 * Names the yield optimizer's saved menu and toolbar configuration.
 */
package feature.yieldoptimizer;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Yield Optimizer window.
 */
public class OptimizerConfig extends AbstractMenuToolbarConfiguration {

    /**
     * Returns a fixed title, the same for every instance.
     */
    @Override
    public String getName() {
        return "Yield Optimizer";
    }
}
