/*
 * Lets the user pick a study's colour in a colour chooser, writes it into the colour object of the
 * study's graph settings and notifies the plot.
 */
package com.ib.chart.charting.gui;

import hmdscore.freechartbridge.IndicatorGraph;
import java.awt.event.ActionEvent;
import javax.swing.JColorChooser;
import jhmds.settings.AdjustableChartColor;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Picks the colour of a study. */
class IndicatorColorAction extends ChartMenuAction {

    private final IndicatorGraph m_graph;

    IndicatorColorAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, IndicatorGraph graph) {
        super(menu, tag, flag);
        m_graph = graph;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The colour object is changed in place, so nothing needs to be stored back into the
        // settings.
        AdjustableChartColor color = m_graph.getGraphSettings().getColor();
        // The chooser opens over the component the menu was opened on and starts at the current
        // colour; it returns null when cancelled.
        java.awt.Color picked = JColorChooser.showDialog(menu().getInvoker(), getName(), color.getPaint());
        if (picked != null) {
            color.setPaint(picked);
            // Without this notification the plot keeps drawing the old colour until something else
            // changes.
            plot().notifyChanged();
        }
    }
}
