package com.ib.chart.charting.gui;

import belvalio.chart.TwsAxisMarker;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Opens the settings of an axis marker, linking it first. */
class AxisMarkerDialogAction extends ChartMenuAction {

    private final JFrame m_frame;
    private final TwsAxisMarker m_marker;

    AxisMarkerDialogAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, JFrame frame, TwsAxisMarker marker) {
        super(menu, tag, flag);
        m_frame = frame;
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        m_marker.setLinked(true);
        new AxisMarkerSettingsAction(menu(), getName(), null, m_marker, m_frame).doAction(event);
    }
}
