/*
 * Reacts to every event of the tab. An event that is not a contract change only refreshes the tab.
 * A contract change copies the facade's current contract into the tab and then tells the tab's
 * header.
 */
package feature.optionchain.ui;

import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabListener;

/** Follows the option chain tab's state: a new contract reaches its header, status bar and chain. */
class ChainTabLifecycle implements WintabListener {

    final OptionChainTab tab;

    ChainTabLifecycle(OptionChainTab owner) {
        this.tab = owner;
    }

    @Override
    public void onEventChange(WintabEvent event) {
        if (!event.isECChangeEvent()) {
            this.tab.onRefresh();
            return;
        }
        this.tab.updateContract(this.tab.getChainFacade()
                .contract());
        OptionChainTab.headerOf(this.tab)
                .onModelContractUpdated();
    }
}
