package com.ib.chart.charting.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import belvalio.chart.TwsChartSettings;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.tooltip.TooltipDisplay;

import hmdscore.DataManager;

import java.awt.event.MouseWheelEvent;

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
        times.setRange(0, 1000);

        panel.handleMouseWheel(wheel(panel, 1));
        assertEquals(800, times.getRange().getLength(), 1e-6);
        panel.handleMouseWheel(wheel(panel, -1));
        assertEquals(1000, times.getRange().getLength(), 1e-6);

        panel.setInteractionLocked(true);
        panel.handleMouseWheel(wheel(panel, 1));
        assertEquals(1000, times.getRange().getLength(), 1e-6);
        assertFalse(panel.isInteractionEnabled());
    }

    private static MouseWheelEvent wheel(HmdsChartPanel panel, int rotation) {
        return new MouseWheelEvent(panel, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
            MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation);
    }
}
