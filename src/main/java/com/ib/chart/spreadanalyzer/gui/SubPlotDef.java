/*
 * Describes one sub plot by its position among the sub plots, its kind and, for each graph, the
 * index of the dataset that holds it. The graph map is copied, so later changes to the caller's
 * map do not reach it.
 */
package com.ib.chart.spreadanalyzer.gui;

import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/** One plot of the dual expiry chart: its place, its kind and the dataset of each of its graphs. */
public class SubPlotDef {

    private final int index;
    private final SpreadAnalyzerDualExpiryContent.SubPlot subPlotType;
    private final SortedMap<SubPlotGUIDef$GraphDef, Integer> graphs;

    public SubPlotDef(int index, SpreadAnalyzerDualExpiryContent.SubPlot subPlotType, SortedMap<SubPlotGUIDef$GraphDef, Integer> graphs) {
        this.index = index;
        this.subPlotType = subPlotType;
        this.graphs = new TreeMap<>(graphs);
    }

    public int getIndex() {
        return index;
    }

    public SpreadAnalyzerDualExpiryContent.SubPlot getSubPlotType() {
        return subPlotType;
    }

    /**
     * Gives the same value as getSubPlotType.
     */
    public SpreadAnalyzerDualExpiryContent.SubPlot getPlotParameters() {
        return subPlotType;
    }

    public SortedMap<SubPlotGUIDef$GraphDef, Integer> getGraphs() {
        return graphs;
    }

    /**
     * Indexes come in the enum order of the graphs, near before far, as the sorted map keeps them.
     */
    public List<Integer> getDatasetIndexes() {
        return new ArrayList<>(graphs.values());
    }
}
