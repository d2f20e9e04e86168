/*
 * A Runnable for the details presenter to call; each run redraws the panel's fund details through
 * refreshDetails.
 */
package feature.mutualfundcomparison;

/**
 * Shows the fund's details again when the details presenter has new ones.
 */
class DetailsListener implements Runnable {
    final MutualFundComparisonPanel panel;

    DetailsListener(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        MutualFundComparisonPanel.refreshDetails(panel);
    }
}
