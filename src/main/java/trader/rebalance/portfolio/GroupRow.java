package trader.rebalance.portfolio;

import jclient.BaseRow;

/** The heading row of a group of positions; a double click on it runs the group's hotkey. */
class GroupRow extends BaseRow implements SortableRow
{
}
