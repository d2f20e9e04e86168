/*
 * Adds nothing to DeleteMarkerAction and runs its doAction as is, so this choice leads to the same
 * window call.
 */
package com.ib.chart.charting.gui;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes the pinned marker that was clicked. */
class DeletePinnedMarkerAction extends DeleteMarkerAction {

    DeletePinnedMarkerAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(menu, tag, flag);
    }
}
