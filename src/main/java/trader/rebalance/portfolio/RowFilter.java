/*
 * Accepts only position rows for the table, leaving out summary rows when the flow state is zero.
 */
package trader.rebalance.portfolio;

import jclient.BaseRow;

import trader.common.data.table.RowMatcher;

final class RowFilter implements RowMatcher {
    @Override
    public boolean accept(BaseRow row) {
        int flowState = RebalanceModel.getFlowState();
        boolean positionRow = row instanceof PositionRow;
        if (flowState != 0) {
            return positionRow;
        }
        return positionRow && !(row instanceof SummaryRow);
    }
}
