/*
 * Receives the account group chosen for the rebalance model and stores it as the selection. It
 * flags an empty selection when settings are enabled and no group came back. For a non-empty group
 * it clears the toolbar highlight, then fires a full table refresh.
 */
package trader.rebalance.portfolio;

import jalrotor.models.ResultCallback;

import jclient.AccountGroup;

class ModelCallback implements ResultCallback<AccountGroup> {
    final RebalanceModel model;

    ModelCallback(RebalanceModel model) {
        this.model = model;
    }

    @Override
    public void execute(AccountGroup group) {
        int flowMode = RebalanceModel.getFlowMode();
        if (flowMode == 0) {
            // Reselecting the same group does nothing.
            if (group == RebalanceModel.getSelection(this.model)) {
                return;
            }
            RebalanceModel.setSelection(this.model, group);
        }
        RebalanceModel.setEmptySelection(this.model, RebalanceModel.getSession().getSettings().isEnabled() && group == null);

        if (flowMode == 0) {
            if (group != null && !group.isEmpty()) {
                RebalanceModel.getView(this.model).getToolbar().setHighlighted(false);
            }
            this.model.fireTableDataChanged();
        }
    }
}
