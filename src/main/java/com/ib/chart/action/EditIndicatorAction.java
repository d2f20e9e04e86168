/*
 * Opens the parameter editor for one study drawn on a chart. The constructor names the action
 * "Edit" plus the study's name. On a click, actionPerformed finds the chart window that holds the
 * chart and passes it the study together with the graph key that the study's indicator type gives
 * for it. component wraps the action in a plain menu item.
 */
package com.ib.chart.action;

import belvalio.chart.GraphKey;

import com.ib.chart.ChartWindow;
import com.ib.chart.charting.Chart;

import hmdscore.freechartbridge.IndicatorGraph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import ji18n.Language;

/** Opens the parameters of a study drawn on a chart. */
public class EditIndicatorAction extends AbstractAction {

    private final Chart m_chart;
    private final IndicatorGraph m_graph;

    public EditIndicatorAction(Chart chart, IndicatorGraph graph) {
        super(Language.get("Edit") + " " + graph.getIndicator().getName());
        m_chart = chart;
        m_graph = graph;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ChartWindow window = m_chart.getChartWindow();
        // A chart that is not inside a chart window has no editor to open, so the click then does
        // nothing.
        if (window != null) {
            GraphKey key = m_graph.getIndicator().getIndicatorType().getGraphKey(m_graph.getIndicator());
            window.onIndicatorParameters(key, m_graph.getIndicator());
        }
    }

    public JMenuItem component() {
        return new JMenuItem(this);
    }
}
