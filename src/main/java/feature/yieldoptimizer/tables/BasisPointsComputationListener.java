/*
 * Computation listener that asks for the DIRECT_ANNUAL basis points usage and, whenever the
 * computation changes, makes its PositionRow recompute.
 */
package feature.yieldoptimizer.tables;

import feature.market.ComputationListener;
import feature.market.efp.BasisPointsComputationUsage;

class BasisPointsComputationListener implements ComputationListener {

    @Override
    public BasisPointsComputationUsage usage() {
        return BasisPointsComputationUsage.DIRECT_ANNUAL;
    }

    @Override
    public void onComputationChanged() {
        table.recompute();
    }

    final PositionRow table;

    BasisPointsComputationListener(PositionRow table) {
        this.table = table;
    }
}
