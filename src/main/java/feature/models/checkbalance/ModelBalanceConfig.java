/*
 * Menu and toolbar settings of the model balance check, whose name is always "Model Balance".
 */
package feature.models.checkbalance;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the model balance check.
 */
public class ModelBalanceConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Model Balance";
    }
}
