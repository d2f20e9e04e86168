/*
 * Returns the fixed title under which the option model viewer's configuration is saved.
 */
package ia.optmodview;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the option model viewer window.
 */
public class OptModViewConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Option Model Viewer";
    }
}
