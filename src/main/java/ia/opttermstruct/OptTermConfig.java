/*
 * Configuration whose only own behavior is the fixed name it gives for the option term structure
 * window.
 */
package ia.opttermstruct;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the option term structure window.
 */
public class OptTermConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Option Term Structure";
    }
}
