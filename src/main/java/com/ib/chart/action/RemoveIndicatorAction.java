/*
 * Removes a study from a chart from a menu item named "Remove" plus the study's name.
 * actionPerformed rebuilds the chart's graph list without the matching study graphs, then
 * recalculates the remaining studies and redraws. The order of these steps matters, because the
 * recalculation reads the graph list from the settings.
 */
package com.ib.chart.action;

import belvalio.chart.TwsGraphSettings;

import com.ib.chart.charting.Chart;

import hmdscore.freechartbridge.IndicatorGraph;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import ji18n.Language;

/** Takes a study off a chart. */
public class RemoveIndicatorAction extends AbstractAction {

    private final Chart m_chart;
    private final IndicatorGraph m_graph;

    public RemoveIndicatorAction(Chart chart, IndicatorGraph graph) {
        super(Language.get("Remove") + " " + graph.getIndicator().getName());
        m_chart = chart;
        m_graph = graph;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String name = m_graph.getIndicator().getName();
        List<TwsGraphSettings> kept = new ArrayList<>();
        for (TwsGraphSettings graph : m_chart.getSettings().getGraphs()) {
            // A graph is kept when it is not a study, or when its indicator class name differs
            // from the study's name. Every study graph with that name is dropped, and graphs that
            // are not studies always stay.
            if (!graph.isIndicator() || !name.equals(graph.getIndicatorClassName())) {
                kept.add(graph);
            }
        }
        // The settings are replaced first, because loadStudies builds its series from the
        // settings' graphs, and refreshDisplay then draws the new series.
        m_chart.getSettings().setGraphs(kept);
        m_chart.loadStudies();
        m_chart.refreshDisplay();
    }

    public JMenuItem component() {
        return new JMenuItem(this);
    }
}
