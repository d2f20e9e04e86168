/*
 * Config listener that passes every change to the static OptionChainTab.notifyConfigChanged, with
 * the tab it was built for.
 */
package feature.optionchain.ui;

import trader.configuration.ConfigListener;

/** Tells the option chain tab that its configuration page changed. */
class ChainConfigListener implements ConfigListener {

    final OptionChainTab tab;

    ChainConfigListener(OptionChainTab owner) {
        this.tab = owner;
    }

    @Override
    public void configChanged() {
        OptionChainTab.notifyConfigChanged(this.tab);
    }
}
