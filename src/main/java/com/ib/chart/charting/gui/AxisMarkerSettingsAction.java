/*
 * Prompts for a new price, prefilled with the marker's current price. A valid number moves the
 * marker to that price at its existing time and notifies the plot. Text that does not parse is
 * shown back in an error dialog.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsAxisMarker;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Sets the price of an axis marker. */
class AxisMarkerSettingsAction extends ChartMenuAction {

    private final TwsAxisMarker m_marker;
    private final JFrame m_frame;

    AxisMarkerSettingsAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, TwsAxisMarker marker, JFrame frame) {
        super(menu, tag, flag);
        m_marker = marker;
        m_frame = frame;
    }

    @Override
    public void doAction(ActionEvent event) {
        String price = JOptionPane.showInputDialog(m_frame, getName(), m_marker.getPrice());
        // Null means the dialog was cancelled, and the marker is left unchanged.
        if (price != null) {
            try {
                // Only the price changes. Surrounding blanks are trimmed, so " 101.5 " parses as
                // 101.5.
                m_marker.setPosition(m_marker.getTime(), Double.parseDouble(price.trim()));
                // Notification follows only a successful set, so a failed parse never triggers a
                // redraw.
                plot().notifyChanged();
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(m_frame, price, getName(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
