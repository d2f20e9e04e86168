/*
 * Handles a marker-delete menu choice by passing it to the chart window's onRemoveMarker, which
 * decides what is removed. The three marker-delete subclasses reuse this doAction unchanged.
 */
package com.ib.chart.charting.gui;

import java.awt.event.ActionEvent;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes the chart's last marker. */
class DeleteMarkerAction extends ChartMenuAction {

    DeleteMarkerAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(menu, tag, flag);
    }

    @Override
    public void doAction(ActionEvent event) {
        window().onRemoveMarker();
    }
}
