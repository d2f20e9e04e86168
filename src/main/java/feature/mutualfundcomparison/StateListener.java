package feature.mutualfundcomparison;

/**
 * Shows the comparison window's details again when its state changes.
 */
class StateListener implements Runnable {
    final MutualFundComparisonPanel panel;

    StateListener(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        MutualFundComparisonPanel.refreshDetails(panel);
    }
}
