/*
 * Feeds a DualExpiryChartPanel a fake aggregated price scan for the near expiry and checks which
 * datasets and legend entries appear. A small Panel subclass supplies two subplots, each with a
 * near and a far dataset index. Proxies stand in for the scan interfaces and answer only the
 * methods the panel uses. The scan reaches a ScanGroup, the panel subscribes to it, and the event
 * queue is drained. After that, the near datasets of both subplots hold the curve, the far ones
 * stay empty, and the legend names the near expiry.
 */
package com.ib.chart.spreadanalyzer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSet;

import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;
import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import java.awt.geom.Point2D;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import jalrotor.models.ResultCallback;

import jclient.Contract;
import jclient.MarketData;

import org.jfree.chart.LegendItemCollection;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.Test;

import sollerex.AggregatedPricescanResponseIf.AggregatedPriceScanIf;

class DualExpiryChartPanelTest {

    /**
     * The top subplot uses dataset 0 for near and 1 for far, and the bottom uses 2 and 3; each
     * TreeMap keeps the two kinds in key order.
     */
    private static final List<SubPlotDef> PLOTS = Arrays.asList(
        new SubPlotDef(0, SpreadAnalyzerDualExpiryContent.SubPlot.TOP, new TreeMap<>(Map.of(SubPlotGUIDef$GraphDef.EXPIRATION_NEAR, 0, SubPlotGUIDef$GraphDef.EXPIRATION_FAR, 1))),
        new SubPlotDef(1, SpreadAnalyzerDualExpiryContent.SubPlot.BOTTOM, new TreeMap<>(Map.of(SubPlotGUIDef$GraphDef.EXPIRATION_NEAR, 2, SubPlotGUIDef$GraphDef.EXPIRATION_FAR, 3))));

    /**
     * Supplies fixed answers to the panel's abstract hooks, and its type callback ignores every
     * change.
     */
    private static class Panel extends DualExpiryChartPanel<SpreadAnalyzerDualExpiryContent> {
        Panel(SpreadAnalyzerDualExpiryContent content) {
            super(content, new SpreadAnalyzerChartSettings());
        }

        @Override
        protected List<SubPlotDef> getSubPlotDefs() {
            return PLOTS;
        }

        @Override
        protected SpreadAnalyzerContent$DataType getDataType(SubPlotDef plot) {
            return plot.getSubPlotType().defaultType();
        }

        @Override
        protected SpreadAnalyzerDualExpiryContent createContent() {
            return new SpreadAnalyzerDualExpiryContent();
        }

        @Override
        protected ResultCallback<SpreadAnalyzerContent$DataType> getTypeCallback(SubPlotDef plot) {
            return type -> { };
        }

        @Override
        protected double getDomain(SpreadAnalyzerDualExpiryContent content) {
            return 10;
        }
    }

    /**
     * Routes every call on the proxy to answer by method name. An answer must fit the method's
     * return type; a null answer for a primitive return makes the proxy throw a
     * NullPointerException.
     */
    private static <T> T fake(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> answer.apply(method.getName(), args)));
    }

    @Test
    void scanOfTheNearExpiryIsDrawnInBothPlotsAndNamedInTheLegend() throws Exception {
        List<Point2D.Double> points = Arrays.asList(new Point2D.Double(90, -5), new Point2D.Double(100, 0), new Point2D.Double(110, 5));
        // The curve has three points from 90 to 110 around a mid of 100; any other method returns
        // 0.0.
        PriceScanIf curve = fake(PriceScanIf.class, (name, args) -> {
            switch (name) {
                case "size": return points.size();
                case "isEmpty": return false;
                case "get": return points.get((Integer) args[0]);
                case "getMidX": return 100.0;
                default: return 0.0;
            }
        });
        // Only the PS_TYPE_PS scan type yields the curve; any other type, and any unlisted method,
        // gets null.
        AggregatedPriceScanIf scan = fake(AggregatedPriceScanIf.class, (name, args) -> {
            switch (name) {
                case "getUnderlyingDomainType": return TheoreticalPriceSet.UnderDomainType.PercentageChange;
                case "getValueScan": return curve;
                case "getMarkedMarketValue": return 0.0;
                case "getScan": return args[0] == PriceScanIf.PriceScanType.PS_TYPE_PS ? curve : null;
                default: return null;
            }
        });
        SpreadAnalyzerDualExpiryContent content = new SpreadAnalyzerDualExpiryContent();
        Expiry near = new Expiry("20270115", null);
        content.setExpiry(near);
        Panel panel = new Panel(content);
        ScanGroup group = new ScanGroup(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")), near, null, 10);
        // The group receives its scan before the panel subscribes, so the data is already there at
        // subscription.
        group.onAggregatedPricescanReady(null, scan);
        panel.subscribe(content, Map.of(new ScanDefinition(group), group));
        // Draining the event queue lets work the subscription queued on the event thread finish
        // before the datasets are read.
        SwingUtilities.invokeAndWait(() -> { });

        // The x span of −10 to 10 matches the points 90 and 110 taken as a percentage change from
        // the mid of 100, the domain type the fake scan reports.
        XYSeries profitLoss = ((XYSeriesCollection) panel.getDataset(0)).getSeries(0);
        assertEquals(-10, profitLoss.getMinX(), 1e-9);
        assertEquals(10, profitLoss.getMaxX(), 1e-9);
        // Only the near expiry is set on the content, so the near dataset of the bottom subplot
        // (2) holds a series while the far dataset of the top one (1) holds none.
        assertEquals(1, ((XYSeriesCollection) panel.getDataset(2)).getSeriesCount());
        assertEquals(0, ((XYSeriesCollection) panel.getDataset(1)).getSeriesCount());
        LegendItemCollection legend = panel.getLegendItems();
        assertEquals(1, legend.getItemCount());
        assertTrue(legend.get(0).getLabel().startsWith("JAN15"));
    }
}
