/*
 * Tests HmdsChartPanel's mouse handling on a Chart built over a DataManager whose Connection
 * targets localhost port 0. It covers three behaviours: wheel zooming of the chart's time axis and
 * how an interaction lock stops it, crosshair placement over the price and volume subplots, and
 * hiding the bar series while the studies stay drawn. Each test builds its own Chart and panel, so
 * no state carries between tests.
 */
package com.ib.chart.charting.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.TwsChartSettings;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.tooltip.TooltipDisplay;

import hmdscore.DataManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import jconnection.Connection;

import jhmds.settings.ChartWindowConfig;

import org.jfree.chart.axis.ValueAxis;
import org.junit.jupiter.api.Test;

class HmdsChartPanelTest {

    @Test
    void wheelZoomsTheTimesAndALockedPanelKeepsThem() {
        Chart chart = new Chart(new TwsChartSettings(), new DataManager(new Connection("localhost", 0)));
        HmdsChartPanel panel = new HmdsChartPanel(chart.getJFreeChart(), new TooltipDisplay(), null, new ChartWindowConfig(),
            new ChartMouseHandler(chart), null, chart);
        ValueAxis times = chart.getJFreeChart().getXYPlot().getDomainAxis();
        // A 1000-unit range makes the zoom factors readable: one notch with rotation 1 leaves 800
        // (a factor of 0.8), and one notch with rotation -1 takes 800 back to 1000 (a factor of
        // 1.25).
        times.setRange(0, 1000);

        panel.handleMouseWheel(wheel(panel, 1));
        assertEquals(800, times.getRange().getLength(), 1e-6);
        panel.handleMouseWheel(wheel(panel, -1));
        assertEquals(1000, times.getRange().getLength(), 1e-6);

        // Once the panel is locked, the same notch that zoomed before leaves the length at 1000,
        // and isInteractionEnabled reports false.
        panel.setInteractionLocked(true);
        panel.handleMouseWheel(wheel(panel, 1));
        assertEquals(1000, times.getRange().getLength(), 1e-6);
        assertFalse(panel.isInteractionEnabled());
    }

    @Test
    void aShownCrosshairFollowsTheMouseAndMarksAPriceOnlyOverThePrices() {
        Chart chart = new Chart(new TwsChartSettings(), new DataManager(new Connection("localhost", 0)));
        HmdsChartPanel panel = new HmdsChartPanel(chart.getJFreeChart(), new TooltipDisplay(), null, new ChartWindowConfig(),
            new ChartMouseHandler(chart), null, chart);
        // The panel is registered as the chart's renderer, sized 600x400 and painted into an
        // offscreen image, which fills its rendering info with real subplot data areas; subplot 0
        // is then read as the prices and subplot 1 as the volumes.
        chart.setRenderer(panel);
        panel.setSize(600, 400);
        panel.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).createGraphics());
        // The domain crosshair is switched on only after painting, and a fresh ChartMouseHandler
        // over the same chart is the one under test.
        chart.pricePlot().setDomainCrosshairVisible(true);
        ChartMouseHandler handler = new ChartMouseHandler(chart);

        Rectangle2D prices = panel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(0).getDataArea();
        handler.mouseMoved(moved(panel, prices), prices);
        // The expected price converts the same integer-truncated centre y that the event carries,
        // so the two values agree to 1e-9.
        assertEquals(chart.pricePlot().getRangeAxis().java2DToValue((int) prices.getCenterY(), prices, chart.pricePlot().getRangeAxisEdge()),
            chart.pricePlot().getRangeCrosshairValue(), 1e-9);

        Rectangle2D volumes = panel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(1).getDataArea();
        handler.mouseMoved(moved(panel, volumes), volumes);
        // Over the volume area the price crosshair is cleared to NaN, while the time crosshair
        // still follows the mouse x, converted against the volume area with the price plot's
        // domain edge.
        assertTrue(Double.isNaN(chart.pricePlot().getRangeCrosshairValue()));
        assertEquals(chart.getJFreeChart().getXYPlot().getDomainAxis().java2DToValue((int) volumes.getCenterX(), volumes, chart.pricePlot().getDomainAxisEdge()),
            chart.pricePlot().getDomainCrosshairValue(), 1e-9);
    }

    @Test
    void hidingTheBarsLeavesTheStudiesDrawn() {
        TwsChartSettings settings = new TwsChartSettings();
        // With one graph setting the price plot has a renderer at index 1 beside index 0, and the
        // test checks that hiding affects only index 0.
        settings.setGraphs(java.util.List.of(new belvalio.chart.TwsGraphSettings(true)));
        Chart chart = new Chart(settings, new DataManager(new Connection("localhost", 0)));
        // Only the price plot and the chart's data series are passed; the other arguments are null
        // and the action runs with a null event.
        new SeriesVisibilityAction(null, "Hide", null, chart.pricePlot(), chart.getDataSeries()).doAction(null);
        assertFalse(chart.pricePlot().getRenderer(0).isSeriesVisible(0));
        assertTrue(chart.pricePlot().getRenderer(1).isSeriesVisible(0));
    }

    /**
     * Places a mouse-move at the integer centre of the area, with no modifiers and no clicks; the
     * assertions above match this truncation.
     */
    private static MouseEvent moved(HmdsChartPanel panel, Rectangle2D area) {
        return new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, (int) area.getCenterX(), (int) area.getCenterY(), 0, false);
    }

    /**
     * A unit-scroll wheel event at (10,10) with scroll amount 1, where rotation 1 zooms in and -1
     * zooms out.
     */
    private static MouseWheelEvent wheel(HmdsChartPanel panel, int rotation) {
        return new MouseWheelEvent(panel, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
            MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation);
    }
}
