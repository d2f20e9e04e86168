/*
 * Marks the axis marker as linked, then runs the inherited prompt for the marker's price.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsAxisMarker;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Links an axis marker to the other charts of the contract and opens its settings. */
class AxisMarkerDialogAction extends AxisMarkerSettingsAction {

    private final TwsAxisMarker m_marker;

    AxisMarkerDialogAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, JFrame frame, TwsAxisMarker marker) {
        // The parent constructor takes the marker before the frame, the reverse of this
        // constructor's order.
        super(menu, tag, flag, marker, frame);
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Linked is set before the dialog opens and stays set even if the user cancels or enters
        // an invalid number.
        m_marker.setLinked(true);
        super.doAction(event);
    }
}
