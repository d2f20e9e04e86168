/*
 * Keeps one chart's markers in a map that several threads can read and write, and a volatile
 * suspended flag that the chart sets and other code reads. It also holds the redraw callback
 * passed to the constructor, which refresh runs on the caller's thread.
 */
package com.ib.chart.charting.alert;

import belvalio.chart.TwsAxisMarker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The alerts of a chart's price markers: each marker is found under the key of the alert set at its
 * price, and the chart is redrawn when an alert changes a marker's state. While suspended (as the
 * chart reloads), triggers leave the markers alone.
 */
public class ChartAlertMgr {
    private static int[] s_alertIds;
    private final Map<String, TwsAxisMarker> m_markers = new ConcurrentHashMap<>();
    private final Runnable m_refresh;
    private volatile boolean m_suspended;

    public ChartAlertMgr(Runnable refresh) {
        m_refresh = refresh;
    }

    static int[] getAlertIds() {
        return s_alertIds;
    }

    public void addMarker(String alertKey, TwsAxisMarker marker) {
        m_markers.put(alertKey, marker);
    }

    /**
     * The null check is needed because ConcurrentHashMap.get throws on a null key. addMarker has
     * no such check, so its key and marker must be non-null.
     */
    public TwsAxisMarker findMarker(String alertKey) {
        return alertKey == null ? null : m_markers.get(alertKey);
    }

    public boolean isSuspended() {
        return m_suspended;
    }

    public void setSuspended(boolean suspended) {
        m_suspended = suspended;
    }

    public void refresh() {
        m_refresh.run();
    }
}
