/*
 * Builds two days of half-hour bars running from 9:30 to 15:30 and lets a Chart build its time
 * axis from them. It then checks that the TradingDayAxis puts the close of the first day and the
 * open of the second on the same pixel, so the night between them takes no width. It also checks
 * that times after the open move right and that a pixel maps back to its time. Finally, the axis
 * range must end before the evening of the last day.
 */
package com.ib.chart.charting.axis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.TwsChartSettings;

import com.ib.chart.charting.Chart;

import hmdscore.DataManager;
import hmdscore.data.BarItem;

import java.awt.geom.Rectangle2D;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.SwingUtilities;

import jconnection.Connection;

import org.jfree.ui.RectangleEdge;
import org.junit.jupiter.api.Test;

class TradingDayAxisTest {

    /**
     * Times are converted in the system default zone, so the bars and the probed instants use the
     * same clock on any machine.
     */
    private static long at(int day, int hour, int minute) {
        return LocalDateTime.of(2026, 12, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    void intradayAxisLeavesOutTheNightBetweenTradingDays() throws Exception {
        DataManager data = new DataManager(new Connection("localhost", 1));
        for (int day = 7; day <= 8; day++) {
            // Minutes since midnight run from 570 (9:30) to 930 (15:30) in steps of 30, giving 13
            // bars per day; for example, minute 630 splits into hour 10 and minute 30.
            for (int minute = 9 * 60 + 30; minute < 16 * 60; minute += 30) {
                data.barSeries().add(new BarItem(at(day, minute / 60, minute % 60), 10, 11, 9, 10.5, 100));
            }
        }
        Chart chart = new Chart(new TwsChartSettings(), data);
        chart.refresh();
        // Waiting for an empty task on the Swing event thread makes any work that refresh queued
        // there finish before the axis is read.
        SwingUtilities.invokeAndWait(() -> { });
        TradingDayAxis axis = (TradingDayAxis) chart.getDomainAxis();
        Rectangle2D area = new Rectangle2D.Double(0, 0, 1000, 400);

        double closeOfFirstDay = axis.valueToJava2D(at(7, 16, 0), area, RectangleEdge.BOTTOM);
        double openOfSecondDay = axis.valueToJava2D(at(8, 9, 30), area, RectangleEdge.BOTTOM);
        assertEquals(closeOfFirstDay, openOfSecondDay, 0.001);
        double noon = axis.valueToJava2D(at(8, 12, 0), area, RectangleEdge.BOTTOM);
        assertTrue(noon > openOfSecondDay);
        // Mapping the noon pixel back to a time must land within one second of noon, so the gap
        // removal works in both directions.
        assertEquals(at(8, 12, 0), (long) axis.java2DToValue(noon, area, RectangleEdge.BOTTOM), 1000);
        // The last bar starts at 15:30, so an upper bound before 18:00 shows that the range is not
        // padded into the night.
        assertTrue(chart.domainRange().getUpperBound() < at(8, 18, 0));
    }
}
