/*
 * Routes model change keys to the chain tab. DATA reloads the facade's contract, LAYOUT rebuilds
 * and revalidates the panel's columns, and every other key refreshes the tab.
 */
package feature.optionchain.ui;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ContentListener;

/** Tells the option chain tab of its model's changes: new data, layout, style or a refresh. */
class ChainContentListener implements ContentListener {

    final OptionChainTab tab;

    ChainContentListener(OptionChainTab owner) {
        this.tab = owner;
    }

    public void onChange(ChangeKey key) {
        // Looked up for every key, but only the LAYOUT branch uses it.
        OptionChainTabablePanel panel = OptionChainTab.chainPanelOf(this.tab);
        if (key == ChangeKey.DATA) {
            this.tab.updateContract(this.tab.getChainFacade()
                    .contract());
        } else if (key == ChangeKey.LAYOUT) {
            // Columns are rebuilt before revalidation, so the panel lays out the new set.
            panel.rebuildColumns();
            panel.revalidateChain();
        } else {
            // Every key other than DATA and LAYOUT leads to a full refresh.
            this.tab.onRefresh();
        }
    }
}
