/*
 * Refresh task that, when the chain panel sits inside a SidecarContent, refreshes that container's
 * owner table.
 */
package feature.optionchain.ui;

import javax.swing.SwingUtilities;

import jclient.RefreshTask;

import veldaren.sidecar.SidecarContent;

class OwnerTableRefresher extends RefreshTask {

    final OptionChainTabablePanel chainPanel;

    OwnerTableRefresher(OptionChainTabablePanel owner) {
        this.chainPanel = owner;
    }

    @Override
    public void refreshOwnerTable() {
        int flag = BranchFlags.state();
        SidecarContent dialogContent = (SidecarContent) SwingUtilities.getAncestorOfClass(SidecarContent.class, this.chainPanel);
        // When the panel has no SidecarContent ancestor, nothing is refreshed and no error is
        // raised.
        if (dialogContent == null) {
            return;
        }
        dialogContent.ownerTable()
                .refresh();
    }
}
