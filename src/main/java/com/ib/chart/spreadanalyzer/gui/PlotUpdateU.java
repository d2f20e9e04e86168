/*
 * Receives aggregated price scans for one scan group and, later via AppUtils.runLater, turns each
 * data type the scan holds into an XYSeries along the underlying. Each series goes to the panel
 * under the group's graphs; the graphs are then coloured and the axes refitted. The position is
 * read once at construction, so it names the series and picks the colour even if the counter moves
 * later.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;

import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSet;

import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;
import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jalrotor.models.ResultCallback;

import jutils.AppUtils;

import org.jfree.data.xy.XYSeries;

import sollerex.AggregatedPricescanResponseIf.AggregatedPriceScanIf;

/**
 * Draws the scans of one group of a dual expiry chart as they arrive: a series of each data type,
 * along the underlying as the scan's domain type shows it, in the group's colour.
 */
class PlotUpdateU<T extends SpreadAnalyzerDualExpiryContent> implements ResultCallback<AggregatedPriceScanIf> {

    /**
     * Colours are picked by position modulo 6: position 7 gets RED, like position 1.
     */
    private static final Color[] COLORS = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA, Color.ORANGE, Color.CYAN};

    private final DualExpiryChartPanel<T> panel;
    private final ScanGroup group;
    private final TheoreticalPriceSet.UnderDomainType underType;
    private final double xDivisor;
    private final List<SubPlotGUIDef$GraphDef> graphs;
    private final ScanDefinition definition;
    private final int position;
    private final T content;

    PlotUpdateU(DualExpiryChartPanel<T> panel, ScanGroup group, TheoreticalPriceSet.UnderDomainType underType, double xDivisor,
            List<SubPlotGUIDef$GraphDef> graphs, ScanDefinition definition, AtomicInteger position, T content) {
        this.panel = panel;
        this.group = group;
        this.underType = underType;
        this.xDivisor = xDivisor;
        this.graphs = graphs;
        this.definition = definition;
        // Reads the counter's value now; later increments by the caller do not change this
        // callback's series key or colour.
        this.position = position.get();
        this.content = content;
    }

    @Override
    public void execute(AggregatedPriceScanIf scan) {
        AppUtils.runLater(() -> draw(scan));
    }

    private void draw(AggregatedPriceScanIf scan) {
        // Data types with no scan in this result are skipped, so a result may add fewer series
        // than there are types.
        for (SpreadAnalyzerContent$DataType type : SpreadAnalyzerContent$DataType.values()) {
            PriceScanIf points = type.scan(scan);
            if (points == null) {
                continue;
            }
            // The key joins the group's expiry and the position, so two groups of the same expiry
            // still get separate series. The series sorts by x and does not allow duplicate x
            // values; XYSeries rejects a duplicate with an exception.
            XYSeries series = new XYSeries(group.getExpiry() + " " + position, true, false);
            for (int i = 0; i < points.size(); i++) {
                series.add(panel.toDisplayValue(definition.getDomain(), underType, points.get(i).getX(), xDivisor), points.get(i).getY());
            }
            panel.addSeries(graphs, type, series);
        }
        // Runs after every series of this result is added, so the colour and the refitted axes
        // cover the whole result.
        panel.setGraphColor(graphs, COLORS[position % COLORS.length]);
        panel.updateAxes(content, definition.getDomain());
    }
}
