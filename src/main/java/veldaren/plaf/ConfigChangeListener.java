/*
 * Responds to configuration changes by queuing a ConfigRefreshTask through AppUtils.runLater,
 * which re-applies the owning StatusButton's current value.
 */
package veldaren.plaf;

import jutils.AppUtils;

import trader.configuration.ConfigurationListener;

class ConfigChangeListener implements ConfigurationListener {
    final StatusButton owner;

    ConfigChangeListener(StatusButton statusButton) {
        owner = statusButton;
    }

    @Override
    public void configurationChanged() {
        AppUtils.runLater(new ConfigRefreshTask(this));
    }
}
