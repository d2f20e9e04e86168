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

import java.io.File;
import java.util.Collections;

import javax.swing.SwingUtilities;

import jclient.Contract;
import jclient.MarketData;

import jconnection.Connection;
import jconnection.Logon;

import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.OHLCDataset;
import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;

class ChartTest {

    @Test
    void chartDrawsTheBarsOfItsContractFromTheTradingServer() throws Exception {
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        Connection connection = new Connection("localhost", server.getPort());
        connection.connect(5000);
        try {
            assertTrue(Logon.perform(connection, "demo", "demo123", 5000).isAccepted());
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            graph.setCandles(true);
            graph.setDataSource(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            TwsChartSettings settings = new TwsChartSettings();
            settings.setGraphs(Collections.singletonList(graph));

            Chart chart = new Chart(settings, new DataManager(connection));
            long deadline = System.currentTimeMillis() + 15000;
            while (!chart.isReady() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }

            assertTrue(chart.isReady());
            assertTrue(chart.isTradingEnabled());
            XYPlot prices = (XYPlot) ((CombinedDomainXYPlot) chart.getJFreeChart().getXYPlot()).getSubplots().get(0);
            OHLCDataset bars = (OHLCDataset) prices.getDataset();
            assertEquals(4, bars.getItemCount(0));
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
        TwsChartAnnotation arrow = new TwsChartAnnotation(1000, 190.0, 1000, 190.0, "1 D", 0);
        arrow.setArrowEnd(TwsChartAnnotation.ArrowEnd.END);
        settings.getAnnotations().add(arrow);
        settings.getMarkers().add(new TwsChartMarker(188.5, 0));
        settings.getMarkers().add(new TwsTextAnnotation("note", 1000, 187.0));

        Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));

        assertEquals(2, chart.pricePlot().getAnnotations().size());
        assertEquals(1, chart.pricePlot().getRangeMarkers(org.jfree.ui.Layer.FOREGROUND).size());
    }

    @Test
    void theTitleThePriceLabelsAndThePlotTakeThePalettesColours() {
        veldaren.plaf.PaletteManager.createTheme("dark");
        try {
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            graph.setSymbol("AAPL");
            TwsChartSettings settings = new TwsChartSettings();
            settings.setGraphs(Collections.singletonList(graph));

            Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));

            java.awt.Color text = veldaren.plaf.PaletteManager.getCurrentPalette().getTextForeground();
            assertEquals(text, chart.getJFreeChart().getTitle().getPaint());
            assertEquals(text, chart.pricePlot().getRangeAxis().getTickLabelPaint());
            // The plot and the legend stand on the palette's background, the grid in its grid colour.
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getDefaultBackground(), chart.pricePlot().getBackgroundPaint());
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getColor("MosaicUIColors.gridColor"), chart.pricePlot().getRangeGridlinePaint());
            assertEquals(veldaren.plaf.PaletteManager.getCurrentPalette().getDefaultBackground(), chart.getJFreeChart().getLegend().getBackgroundPaint());
            assertEquals(text, chart.getJFreeChart().getLegend().getItemPaint());
        } finally {
            veldaren.plaf.PaletteManager.createTheme("light");
        }
    }
}
