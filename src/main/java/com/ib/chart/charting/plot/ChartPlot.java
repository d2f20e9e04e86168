/*
 * Wraps a chart with a closed flag and a last-update time. Static helpers deal with shared
 * drawings: they register settings, give today's date id and drop drawings older than a given id.
 */
package com.ib.chart.charting.plot;

import belvalio.chart.TwsChartMarker;
import belvalio.chart.TwsChartSettings;

import com.ib.chart.charting.Chart;

import java.util.Date;
import java.util.Iterator;

import jhmds.settings.ChartSettingsRegistry;

import jutils.DateUtil;

/** The plot of a chart whose drawings may be shared with the charts of the same contract. */
public class ChartPlot {

    private final Chart m_chart;
    private boolean m_closed;
    /**
     * Starts at construction time and changes only through touch; the value is in milliseconds
     * since the epoch.
     */
    private long m_lastUpdateTime = System.currentTimeMillis();

    public ChartPlot(Chart chart) {
        m_chart = chart;
    }

    public Chart getChart() {
        return m_chart;
    }

    public TwsChartSettings getSettings() {
        return m_chart.getSettings();
    }

    /**
     * Once close has been called this stays true, because nothing resets it.
     */
    public boolean isClosed() {
        return m_closed;
    }

    public void close() {
        m_closed = true;
    }

    public long getLastUpdateTime() {
        return m_lastUpdateTime;
    }

    public void touch() {
        m_lastUpdateTime = System.currentTimeMillis();
    }

    /** Keeps the settings among those of the open charts. */
    public static void updateSettings(TwsChartSettings settings) {
        // Registration goes to a static registry, so every chart shares it.
        ChartSettingsRegistry.register(settings);
    }

    /** The date id of today, which drawings carry when they change. */
    public static int currentTimeId() {
        return DateUtil.toDateId(new Date());
    }

    /** Drops the drawings last changed before the date id. */
    public static void removeMarkersBefore(int timeId, Iterable<? extends TwsChartMarker> markers) {
        // A null collection means there is nothing to drop.
        if (markers == null) {
            return;
        }
        for (Iterator<? extends TwsChartMarker> it = markers.iterator(); it.hasNext();) {
            // The comparison is strict: a drawing whose id equals timeId is kept, so passing
            // currentTimeId() keeps today's drawings. The iterator must support remove, or this
            // throws on the first match.
            if (it.next().getTimeId() < timeId) {
                it.remove();
            }
        }
    }
}
