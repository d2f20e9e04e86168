/*
 * Orders portfolio rows by group order first, then by parent and child placement, then by the
 * model's sort comparator, and finally by each row's sort key. The comparator's descending flag
 * flips only the row id and sort key tie-breakers. compareRows keeps a child row after the row
 * whose market data its contract key matches and orders siblings of one parent by contract key.
 * Otherwise it compares the rows' parents, falling back to parent row id.
 */
package trader.rebalance.portfolio;

import java.util.Comparator;

import jclient.BaseRow;
import jclient.ChildRow;
import jclient.MarketData;

class RowComparator implements Comparator<SortableRow> {
    final RebalanceModel model;

    RowComparator(RebalanceModel model) {
        this.model = model;
    }

    @Override
    public int compare(SortableRow first, SortableRow second) {
        int flowMode = RebalanceModel.getFlowMode();
        // Group order decides first; e.g. orders 1 and 2 give -1 in either sort direction.
        int result = first.getGroupOrder() - second.getGroupOrder();
        int direction = RebalanceModel.getSortComparator(this.model).isDescending() ? 1 : 0;
        if (flowMode == 0) {
            // direction becomes -1 for descending and 1 for ascending.
            direction = direction != 0 ? -1 : 1;
            if (result == 0) {
                result = compareRows((BaseRow) first, (BaseRow) second, direction);
            }
            if (result == 0) {
                result = RebalanceModel.getSortComparator(this.model).compare(first, second);
            }
            if (result == 0) {
                result = first.getSortKey().compareTo(second.getSortKey()) * direction;
            }
        }
        return result;
    }

    // Places child rows next to their parent rows, then orders by parent and row id.
    protected int compareRows(BaseRow first, BaseRow second, int direction) {
        int flowMode = RebalanceModel.getFlowMode();
        if (flowMode != 0) {
            // With a non-zero flow mode only the first row is checked: a child row sorts after, anything
            // else is equal.
            return first.isChildRow() ? 1 : 0;
        }
        int result = 0;
        if (first.isChildRow() != second.isChildRow()
                && !MarketData.isMissing(first.getMarketData())
                && !MarketData.isMissing(second.getMarketData())) {
            // A child row and a non-child row, both with market data: a child compared with the
            // row its contract key matches gives 1, and that row compared with the child gives -1.
            if (first.isChildRow()) {
                if (((ChildRow) first).getContractKey().matches(second.getMarketData())) {
                    result = 1;
                }
            } else if (((ChildRow) second).getContractKey().matches(first.getMarketData())) {
                result = -1;
            }
        } else if (first.isChildRow() && second.isChildRow()) {
            if (((ChildRow) first).getParentRow() == ((ChildRow) second).getParentRow()) {
                result = ((ChildRow) first).getContractKey().compareTo(((ChildRow) second).getContractKey());
            }
        }
        // When placement does not decide, each child is replaced by its parent so children sort
        // with their parent, and row ids break ties between parents.
        if (result == 0) {
            BaseRow firstParent = first;
            BaseRow secondParent = second;
            if (first.isChildRow()) {
                firstParent = ((ChildRow) first).getParentRow();
            }
            if (second.isChildRow()) {
                secondParent = ((ChildRow) second).getParentRow();
            }
            result = RebalanceModel.getSortComparator(this.model).compare(firstParent, secondParent);
            if (result == 0) {
                result = Integer.valueOf(firstParent.getRowId()).compareTo(Integer.valueOf(secondParent.getRowId())) * direction;
            }
        }
        return result;
    }
}
