/*
 * Adds nothing of its own: it passes the comparison panel to WintabStyleAdapter.
 */
package feature.mutualfundcomparison;

import veldaren.wintab.WintabStyleAdapter;

/**
 * The color scheme of a comparison window, applied to its parts.
 */
class ComparisonStyleAdapter extends WintabStyleAdapter {

    ComparisonStyleAdapter(MutualFundComparisonPanel panel) {
        super(panel);
    }
}
