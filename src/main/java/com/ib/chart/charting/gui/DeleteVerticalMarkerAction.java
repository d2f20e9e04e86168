/*
 * A subclass of DeleteMarkerAction with no code of its own; choosing it makes the same window call
 * as the base class.
 */
package com.ib.chart.charting.gui;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes the vertical axis marker that was clicked. */
class DeleteVerticalMarkerAction extends DeleteMarkerAction {

    DeleteVerticalMarkerAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(menu, tag, flag);
    }
}
