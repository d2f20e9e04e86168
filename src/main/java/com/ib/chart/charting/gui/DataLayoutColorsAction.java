/*
 * Opens a colour chooser seeded with the colour manager's marker colour. When a colour is chosen,
 * it stores that colour as the marker colour and refreshes the chart display.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import jhmds.settings.ChartColorMgr;
import trader.common.CommonFlag;

/** Picks the colour in which the data layout is drawn. */
class DataLayoutColorsAction extends ChartMenuAction {

    private final JFrame m_frame;
    private final ChartColorMgr m_colors;
    private final DataLayoutMgr m_layout;

    DataLayoutColorsAction(ChartContextMenu menu, String name, CommonFlag flag, JFrame frame, ChartColorMgr colors, DataLayoutMgr layout) {
        super(menu, name, flag);
        m_frame = frame;
        m_colors = colors;
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The dialog is parented to the frame given at construction, not to the menu's invoker.
        java.awt.Color color = JColorChooser.showDialog(m_frame, getName(), m_colors.getMarkerColor());
        // Null means the chooser was cancelled, so nothing is stored and no refresh happens.
        if (color != null) {
            m_colors.setMarkerColor(color);
            chart().refreshDisplay();
        }
    }
}
