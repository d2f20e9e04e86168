/*
 * Bundles a graph's settings with its output series, which are wrapped in a DataModel at
 * construction, and carries a day-view flag that renderers read.
 */
package com.ib.chart.charting.rendering;

import belvalio.chart.TwsGraphSettings;

import jhmds.data.series.SeriesCollection;

/** The graph or study that renderers draw: its settings and its output series. */
public class ChartIndicator {

    private final TwsGraphSettings m_graph;
    private final DataModel m_dataModel;
    private boolean m_dayView;

    public ChartIndicator(TwsGraphSettings graph, SeriesCollection series) {
        m_graph = graph;
        // The series are wrapped once, so getDataModel returns the same DataModel every time.
        m_dataModel = new DataModel(series);
    }

    public TwsGraphSettings getGraph() {
        return m_graph;
    }

    public DataModel getDataModel() {
        return m_dataModel;
    }

    /** Whether the user hid the graph. */
    public boolean isHidden() {
        // A graph without settings counts as shown.
        return m_graph != null && !m_graph.isVisible();
    }

    /** Whether the chart shows whole days, so that every item is drawn. */
    public boolean isDayView() {
        return m_dayView;
    }

    public void setDayView(boolean dayView) {
        m_dayView = dayView;
    }

    /** The output series of the graph. */
    public static class DataModel {

        private final SeriesCollection m_series;

        public DataModel(SeriesCollection series) {
            m_series = series;
        }

        public SeriesCollection getSeriesCollection() {
            return m_series;
        }
    }
}
