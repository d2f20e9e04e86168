/*
 * A configuration whose name is the fixed text "Probability Lab"; everything else comes from its
 * base class.
 */
package feature.probabilitylab;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Probability Lab window.
 */
public class ProbabilityLabSelectorConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Probability Lab";
    }
}
