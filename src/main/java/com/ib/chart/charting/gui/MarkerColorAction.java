/*
 * Lets the user pick a marker colour in a chooser. A pinned marker changes the colour manager's
 * marker colour and any other marker changes the temporary marker colour, so the choice applies to
 * every marker of that kind, not just this one.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsChartMarker;
import com.ib.chart.charting.plot.PlotStyles;
import java.awt.event.ActionEvent;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import jhmds.settings.ChartColorMgr;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Picks the colour of the chart's markers. */
class MarkerColorAction extends ChartMenuAction {

    private final JFrame m_frame;
    private final PlotStyles m_plot;
    private final ChartColorMgr m_colors;
    private final TwsChartMarker m_marker;

    MarkerColorAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, JFrame frame, PlotStyles plot, ChartColorMgr colors, TwsChartMarker marker) {
        super(menu, tag, flag);
        m_frame = frame;
        m_plot = plot;
        m_colors = colors;
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The chooser starts at the colour of the marker's kind, which matches the branch below;
        // null means cancelled.
        java.awt.Color color = JColorChooser.showDialog(m_frame, getName(), m_marker.isPinned() ? m_colors.getMarkerColor() : m_colors.getTemporaryMarkerColor());
        if (color != null) {
            if (m_marker.isPinned()) {
                m_colors.setMarkerColor(color);
            } else {
                m_colors.setTemporaryMarkerColor(color);
            }
            // The plot is notified only after a colour was chosen, so it redraws with the new
            // colour.
            m_plot.notifyChanged();
        }
    }
}
