package trader.rebalance.portfolio;

import jalrotor.models.ResultCallback;

import jclient.AccountGroup;

class ModelCallback implements ResultCallback<AccountGroup> {
    final AccountConfig model;

    ModelCallback(AccountConfig model) {
        this.model = model;
    }

    @Override
    public void execute(AccountGroup group) {
        int flowMode = AccountConfig.getFlowMode();
        if (flowMode == 0) {
            // Reselecting the same group does nothing.
            if (group == AccountConfig.getSelection(this.model)) {
                return;
            }
            AccountConfig.setSelection(this.model, group);
        }
        // The empty-selection flag is set only when the session settings are enabled and no group
        // came back.
        AccountConfig.setEmptySelection(this.model, AccountConfig.getSession().getSettings().isEnabled() && group == null);

        if (flowMode == 0) {
            if (group != null && !group.isEmpty()) {
                AccountConfig.getView(this.model).getToolbar().setHighlighted(false);
            }
            // Tells the table to redraw after the selection changes.
            this.model.fireTableDataChanged();
        }
    }
}
