/*
 * Asks the user for a marker's new price, starting from its current price, and moves the marker
 * there while keeping its time.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsChartMarker;
import com.ib.chart.charting.plot.PlotStyles;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Moves a marker to a price that the user types. */
class MarkerEditAction extends ChartMenuAction {

    private final PlotStyles m_plot;
    private final TwsChartMarker m_marker;

    MarkerEditAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, PlotStyles plot, TwsChartMarker marker) {
        super(menu, tag, flag);
        m_plot = plot;
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The field starts at the current price; a null result means cancelled and leaves the
        // marker alone.
        String price = JOptionPane.showInputDialog(menu().getInvoker(), getName(), m_marker.getPrice());
        if (price != null) {
            try {
                // Spaces around the entry are trimmed before parsing, so " 101.5 " becomes 101.5.
                m_marker.setPosition(m_marker.getTime(), Double.parseDouble(price.trim()));
                m_plot.notifyChanged();
            } catch (NumberFormatException e) {
                // For text that is not a number, the marker stays where it is and the typed text
                // is shown back in an error dialog.
                JOptionPane.showMessageDialog(menu().getInvoker(), price, getName(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
