/*
 * Gives the shared volatility lab configuration its fixed name; everything else comes from the
 * superclass.
 */
package feature.volatilitylab.base;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** The saved configuration shared by the volatility lab tools. */
public class VolatilityLabConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Volatility Lab";
    }
}
