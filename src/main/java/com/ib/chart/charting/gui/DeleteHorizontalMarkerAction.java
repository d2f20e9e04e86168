/*
 * Adds nothing to DeleteMarkerAction: it inherits the same doAction, so choosing it makes the same
 * window call.
 */
package com.ib.chart.charting.gui;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes the horizontal axis marker that was clicked. */
class DeleteHorizontalMarkerAction extends DeleteMarkerAction {

    DeleteHorizontalMarkerAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(menu, tag, flag);
    }
}
