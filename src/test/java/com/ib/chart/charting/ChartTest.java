/*
 * Tests Chart, which builds a JFreeChart from TwsChartSettings and a DataManager. Two tests log in
 * to a stub trading server and wait for its four AAPL daily bars; the others give the chart a
 * Connection to port 0 that is never opened and check only what is drawn from the settings.
 * Drawings live both in the settings lists (annotations, markers, Fibonacci levels) and on the
 * price plot, and the tests check that adding, removing, undoing, reloading and sharing keep the
 * two in step. The bars' highest high is 190.60, their lowest low 184.60 and their last close
 * 190.00.
 */
package com.ib.chart.charting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartMarker;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsTextAnnotation;
import belvalio.chart.TwsGraphSettings;

import hmdscore.DataManager;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Collections;

import javax.swing.SwingUtilities;

import jclient.Contract;
import jclient.MarketData;

import jconnection.Connection;
import jconnection.Logon;

import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.OHLCDataset;
import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;

import org.jfree.ui.Layer;

class ChartTest {

    @Test
    void chartDrawsTheBarsOfItsContractFromTheTradingServer() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 starts the server on a free port, which getPort reports to the connection.
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            // The bars are only requested after the logon is accepted.
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            graph.setCandles(true);
            graph.setDataSource(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            TwsChartSettings settings = new TwsChartSettings();
            settings.setGraphs(Collections.singletonList(graph));

            Chart chart = new Chart(settings, new DataManager(connection));
            long deadline = System.currentTimeMillis() + 15000;
            // The loop is bounded at 15 seconds. The empty invokeAndWait lets chart updates queued
            // on the event thread run, and the assertion that follows makes a timeout fail rather
            // than hang.
            while (!chart.isReady() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }

            assertTrue(chart.isReady());
            assertTrue(chart.isTradingEnabled());
            XYPlot prices = (XYPlot) ((CombinedDomainXYPlot) chart.getJFreeChart().getXYPlot()).getSubplots().get(0);
            OHLCDataset bars = (OHLCDataset) prices.getDataset();
            assertEquals(4, bars.getItemCount(0));
            // The 2.0 tolerance allows for the margin the axis adds around the 190.60 high.
            assertEquals(190.60, prices.getRangeAxis().getRange().getUpperBound(), 2.0);
            assertFalse(chart.domainRange().getLength() <= 0);
        } finally {
            connection.close();
            server.stop();
        }
    }

    @Test
    void drawingsSavedWithTheSettingsAreDrawnAgain() {
        TwsChartSettings settings = new TwsChartSettings();
        // This arrow's start and end are the same point: time 1000, price 190.
        TwsChartAnnotation arrow = new TwsChartAnnotation(1000, 190.0, 1000, 190.0, "1 D", 0);
        arrow.setArrowEnd(TwsChartAnnotation.ArrowEnd.END);
        settings.getAnnotations().add(arrow);
        settings.getMarkers().add(new TwsChartMarker(188.5, 0));
        settings.getMarkers().add(new TwsTextAnnotation("note", 1000, 187.0));

        // The connection to port 0 is never opened, so the chart draws only what the settings
        // hold.
        Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));

        // The arrow and the text become plot annotations, and the one plain marker becomes a
        // foreground range marker.
        assertEquals(2, chart.pricePlot().getAnnotations().size());
        assertEquals(1, chart.pricePlot().getRangeMarkers(org.jfree.ui.Layer.FOREGROUND).size());
    }

    @Test
    void trendlinesFibonacciAndAlertLevelsAreSavedUndoableRestoredAndShared() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            graph.applyContract(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            TwsChartSettings settings = new TwsChartSettings();
            settings.setGraphs(Collections.singletonList(graph));
            Chart chart = new Chart(settings, new DataManager(connection));
            long deadline = System.currentTimeMillis() + 15000;
            while (!chart.isReady() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }

            // Trendline, then two clicks: its start and end time and price.
            Rectangle2D area = new Rectangle2D.Double(0, 0, 400, 300);
            com.ib.chart.charting.gui.ChartMouseHandler mouse = new com.ib.chart.charting.gui.ChartMouseHandler(chart);
            // Pixel y grows downward, so the second click, at (360, 40), lies later in time and
            // higher in price than the first, at (40, 250).
            MouseEvent start = new MouseEvent(chart.renderer(), MouseEvent.MOUSE_CLICKED, 0, 0, 40, 250, 1, false);
            MouseEvent end = new MouseEvent(chart.renderer(), MouseEvent.MOUSE_CLICKED, 0, 0, 360, 40, 1, false);
            // addTrendline makes the next two clicks set the line's start and end.
            chart.addTrendline();
            mouse.mouseClicked(start, area);
            mouse.mouseClicked(end, area);
            TwsChartAnnotation line = settings.getAnnotations().get(0);
            assertEquals(chart.getTimeAt(start, area), line.getStartTime());
            assertEquals(chart.getPriceAt(end, area), line.getEndPrice(), 1e-9);
            assertTrue(line.getEndTime() > line.getStartTime() && line.getEndPrice() > line.getPrice());
            assertTrue(chart.pricePlot().getAnnotations().get(0) instanceof XYLineAnnotation);
            // Fibonacci levels run from the highest high (0%) to the lowest low (100%) of the bars; the alert marks the last close.
            chart.addFibonacciLine();
            chart.addAlert();
            // Fibonacci level 0 is the 0% level at the high of 190.60, and level 5 is the 100%
            // level at the low of 184.60.
            assertEquals(190.60, settings.getFibonacci().get(0).priceAtRatio(), 1e-9);
            assertEquals(184.60, settings.getFibonacci().get(5).priceAtRatio(), 1e-9);
            assertEquals(190.00, settings.getMarkers().get(0).getPrice(), 1e-9);
            // The count of seven covers the Fibonacci levels and the alert line together.
            assertEquals(7, chart.pricePlot().getRangeMarkers(Layer.FOREGROUND).size());

            // Each is one undo step, out of the chart and out of the settings.
            chart.undoManager().undo();
            chart.undoManager().undo();
            // The plot returns null rather than an empty collection once no foreground markers are
            // left, and the check relies on that.
            assertTrue(settings.getMarkers().isEmpty() && settings.getFibonacci().isEmpty() && chart.pricePlot().getRangeMarkers(Layer.FOREGROUND) == null);
            chart.undoManager().undo();
            assertTrue(settings.getAnnotations().isEmpty() && chart.pricePlot().getAnnotations().isEmpty());
            // The three redos restore every drawing before the settings are saved below.
            chart.undoManager().redo();
            chart.undoManager().redo();
            chart.undoManager().redo();

            // A definition keeps them, and a chart of the read definition draws them again.
            belvalio.chart.ChartWindowSetting window = new belvalio.chart.ChartWindowSetting();
            window.addSubChart(settings);
            File def = File.createTempFile("chart", ".def");
            def.deleteOnExit();
            com.ib.chart.ChartWindow.saveChartWindowSettingAsFile(def.getPath(), window);
            // Passing a null session works here because the definition reads only the chart's own
            // settings.
            TwsChartSettings read = belvalio.chart.ChartWindowSettingLoader.load(null, def.getPath()).getSubCharts().getChart(0);
            assertEquals(line.getEndPrice(), read.getAnnotations().get(0).getEndPrice(), 1e-9);
            assertEquals(61.8, read.getFibonacci().get(4).getRatio(), 1e-9);
            Chart restored = new Chart(read, new DataManager(new Connection("localhost", 0)));
            assertTrue(restored.pricePlot().getAnnotations().get(0) instanceof XYLineAnnotation);
            assertEquals(7, restored.pricePlot().getRangeMarkers(Layer.FOREGROUND).size());

            // Charts of one contract that share their trendlines draw each other's.
            TwsChartSettings other = settings.copy();
            other.getAnnotations().clear();
            settings.setTrendlineShareMode(belvalio.chart.share.TrendlineShareMode.ALL);
            other.setTrendlineShareMode(belvalio.chart.share.TrendlineShareMode.ALL);
            // The registry is shared state, so the finally block unregisters both settings to keep
            // other tests unaffected.
            jhmds.settings.ChartSettingsRegistry.register(settings);
            jhmds.settings.ChartSettingsRegistry.register(other);
            try {
                Chart sharing = new Chart(other, new DataManager(new Connection("localhost", 0)));
                assertTrue(sharing.pricePlot().getAnnotations().get(0) instanceof XYLineAnnotation);
                // The shared line is drawn on the other chart but not copied into its settings.
                assertTrue(other.getAnnotations().isEmpty());
            } finally {
                jhmds.settings.ChartSettingsRegistry.unregister(settings);
                jhmds.settings.ChartSettingsRegistry.unregister(other);
            }
        } finally {
            connection.close();
            server.stop();
        }
    }

    @Test
    void removingMarkersOrTextsTakesTheSameDrawingsOffTheChartAndOutOfTheSettings() {
        TwsChartSettings settings = new TwsChartSettings();
        settings.getAnnotations().add(new TwsChartAnnotation(1000, 180.0, 5000, 190.0, "1 D", 0));
        TwsChartAnnotation arrow = new TwsChartAnnotation(1000, 190.0, 1000, 190.0, "1 D", 0);
        arrow.setArrowEnd(TwsChartAnnotation.ArrowEnd.END);
        settings.getAnnotations().add(arrow);
        settings.getMarkers().add(new TwsChartMarker(188.5, 0));
        settings.getMarkers().add(new TwsTextAnnotation("note", 1000, 187.0));
        settings.getMarkers().add(new TwsChartMarker(186.5, 0));
        settings.getFibonacci().add(new belvalio.chart.FibonacciData(190, 180, 50));
        Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));

        // removeMarker takes off the last price marker, 186.5, so 188.5 comes first and two
        // foreground markers remain.
        chart.removeMarker();
        assertEquals(188.5, settings.getMarkers().get(0).getPrice(), 1e-9);
        assertEquals(2, chart.pricePlot().getRangeMarkers(Layer.FOREGROUND).size());
        // Clearing all markers also clears the Fibonacci levels, but the text stays in the markers
        // list and the plot keeps its three annotations.
        chart.removeAllMarkers();
        assertEquals(1, settings.getMarkers().size());
        assertTrue(settings.getFibonacci().isEmpty() && chart.pricePlot().getRangeMarkers(Layer.FOREGROUND) == null);
        assertEquals(3, chart.pricePlot().getAnnotations().size());
        // After removing all text, the markers list is empty and one of the two annotations is
        // left, on the plot as in the settings.
        chart.removeAllText();
        assertTrue(settings.getMarkers().isEmpty());
        assertEquals(1, settings.getAnnotations().size());
        assertEquals(1, chart.pricePlot().getAnnotations().size());
    }

    @Test
    void theTitleThePriceLabelsAndThePlotTakeThePalettesColours() {
        // The theme is global, so the finally block switches back to "light" for other tests.
        veldaren.plaf.PaletteManager.createTheme("dark");
        try {
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            // Only a symbol is set, with no data source, which is enough for the title.
            graph.setSymbol("AAPL");
            TwsChartSettings settings = new TwsChartSettings();
            settings.setGraphs(Collections.singletonList(graph));

            Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));

            java.awt.Color text = veldaren.plaf.PaletteManager.getCurrentPalette().getTextForeground();
            assertEquals(text, chart.getJFreeChart().getTitle().getPaint());
            assertEquals(text, chart.pricePlot().getRangeAxis().getTickLabelPaint());
            // The plot and the legend stand on the palette's background, the grid in its grid colour.
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getDefaultBackground(), chart.pricePlot().getBackgroundPaint());
            // The grid colour is looked up in the palette by its key.
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getColor("MosaicUIColors.gridColor"), chart.pricePlot().getRangeGridlinePaint());
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getDefaultBackground(), chart.getJFreeChart().getLegend().getBackgroundPaint());
            assertEquals(text, chart.getJFreeChart().getLegend().getItemPaint());
        } finally {
            veldaren.plaf.PaletteManager.createTheme("light");
        }
    }
}
