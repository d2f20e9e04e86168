/*
 * Runs spread scans for a set of legs at up to two expiries, and hands the groups to subscribe
 * once as many results as there are groups have come in. Two fixed sub plot definitions pair
 * datasets 0 and 1 with the top plot and 2 and 3 with the bottom one, near expiry first. Each sub
 * plot starts with its kind's default data type, which the combo callback can change by clearing
 * the chart and resubscribing.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;
import com.ib.chart.spreadanalyzer.business.SpreadScans;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;
import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

/**
 * The dual expiry chart of a strategy's legs: two plots (profit/loss on top, value below, each choosable), each with
 * the legs valued at the near expiry (solid) and at the far one (dashed), from the aggregated price scans.
 */
public class SpreadAnalyzerChart extends DualExpiryChartPanel<SpreadAnalyzerDualExpiryContent> {
    /**
     * The domain used for new scans, and whenever the content has none of its own.
     */
    private static final double DOMAIN = 0.2;
    private static final List<SubPlotDef> SUB_PLOTS = Arrays.asList(subPlot(0, SpreadAnalyzerDualExpiryContent.SubPlot.TOP, 0),
            subPlot(1, SpreadAnalyzerDualExpiryContent.SubPlot.BOTTOM, 2));
    /**
     * Null until the first choice in a combo box; until then every sub plot shows its default
     * type.
     */
    private Map<SubPlotDef, SpreadAnalyzerContent$DataType> types;

    public SpreadAnalyzerChart(SpreadAnalyzerDualExpiryContent content) {
        super(content, new SpreadAnalyzerChartSettings());
    }

    private static SubPlotDef subPlot(int index, SpreadAnalyzerDualExpiryContent.SubPlot type, int dataset) {
        TreeMap<SubPlotGUIDef$GraphDef, Integer> graphs = new TreeMap<>();
        graphs.put(SubPlotGUIDef$GraphDef.EXPIRATION_NEAR, dataset);
        // The far graph always takes the dataset right after the near one, so dataset 0 gives 0
        // and 1.
        graphs.put(SubPlotGUIDef$GraphDef.EXPIRATION_FAR, dataset + 1);
        return new SubPlotDef(index, type, graphs);
    }

    /**
     * Scans the legs (contract and signed size) over their underlying, valued at the earliest and at the latest expiry
     * of the legs, and draws both once both scans are in.
     */
    public void analyze(MarketData underlying, Map<MarketData, Double> legs) {
        TreeSet<Expiry> expiries = new TreeSet<>();
        for (MarketData leg : legs.keySet()) {
            // Legs without an expiry add none; the set keeps the expiries sorted and without
            // duplicates.
            if (leg.expiry() != null && !leg.expiry().isEmpty()) {
                expiries.add(new Expiry(leg.expiry(), Expiry.ESTZONE));
            }
        }
        getContent().setExpiry(expiries.isEmpty() ? null : expiries.first());
        Map<ScanDefinition, ScanGroup> groups = new LinkedHashMap<>();
        // Only the first and last expiries are scanned, so legs at three expiries give two scans.
        // The TreeSet merges the two into one when all legs share an expiry, and no expiry at all
        // gives one scan with a null expiry.
        for (Expiry expiry : expiries.isEmpty() ? Arrays.asList((Expiry) null) : new TreeSet<>(Arrays.asList(expiries.first(), expiries.last()))) {
            ScanGroup group = SpreadScans.start(underlying, legs, expiry, null, DOMAIN);
            // The LinkedHashMap keeps the groups in the order they were started.
            groups.put(new ScanDefinition(group), group);
        }
        // Each result from any group lowers the count, and subscribe is queued on the event thread
        // the moment the count reaches zero; later results take it below zero and queue nothing
        // more.
        AtomicInteger waiting = new AtomicInteger(groups.size());
        for (ScanGroup group : groups.values()) {
            group.subscribe(scan -> {
                if (waiting.decrementAndGet() == 0) {
                    SwingUtilities.invokeLater(() -> subscribe(getContent(), groups));
                }
            });
        }
    }

    @Override
    protected List<SubPlotDef> getSubPlotDefs() {
        return SUB_PLOTS;
    }

    @Override
    protected SpreadAnalyzerContent$DataType getDataType(SubPlotDef subPlotDef) {
        // Falls back to the kind's default both before any choice and for sub plots never chosen.
        return types == null ? subPlotDef.getSubPlotType().defaultType() : types.getOrDefault(subPlotDef, subPlotDef.getSubPlotType().defaultType());
    }

    @Override
    protected SpreadAnalyzerDualExpiryContent createContent() {
        return new SpreadAnalyzerDualExpiryContent();
    }

    /** A new choice of data redraws the plot from the scans already in. */
    @Override
    protected ResultCallback<SpreadAnalyzerContent$DataType> getTypeCallback(SubPlotDef subPlotDef) {
        return type -> {
            if (types == null) {
                types = new HashMap<>();
            }
            types.put(subPlotDef, type);
            // Clears every graph before resubscribing, so no series of the former type stays
            // drawn.
            clearAll();
            resubscribe(getContent(), null);
        };
    }

    @Override
    protected double getDomain(SpreadAnalyzerDualExpiryContent content) {
        return content.getDomain() == null ? DOMAIN : content.getDomain();
    }
}
