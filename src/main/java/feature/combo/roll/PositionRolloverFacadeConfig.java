/*
 * Configuration of the position rollover tool, saved under the name getName returns.
 */
package feature.combo.roll;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the position rollover tool.
 */
public class PositionRolloverFacadeConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Position Rollover";
    }
}
