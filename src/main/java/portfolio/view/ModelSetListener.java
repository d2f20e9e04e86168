/*
 * Tracks the panel's current account in its pending set as the model set changes. Nothing happens
 * while the selection state is null.
 */
package portfolio.view;

import jalrotor.models.ModelsListener;

import java.util.Set;

//**********************************************
//ModelSetListener
//**********************************************
class ModelSetListener implements ModelsListener {
    final PortfolioPanel panel;

    ModelSetListener(PortfolioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onModelsChanged(String modelName, Set<String> newModels) {
        final int[] state = PortfolioPanel.getSelectionState();
        // An empty new model set counts as a removal: the current account is added to the pending
        // set and the method returns without suspending.
        final boolean removed = newModels.isEmpty();

        if (state != null) {
            if (removed) {
                PortfolioPanel.getPendingSet(panel).add(PortfolioPanel.getCurrentAccount(panel));
                if (state != null) return;
            }
            // Any non-empty set suspends the panel and then removes the current account from the
            // pending set.
            PortfolioPanel.setSuspended(true);
            PortfolioPanel.getPendingSet(panel).remove(PortfolioPanel.getCurrentAccount(panel));
        }
    }
}
