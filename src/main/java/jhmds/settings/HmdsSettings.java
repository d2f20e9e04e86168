/*
 * Holds a session's chart configuration together with the trendline and marker maps that charts of
 * one contract share. The configuration has three accessors that return the same object, and each
 * map has two; refreshConfig passes on to the configuration's refresh.
 */
package jhmds.settings;

import belvalio.chart.SharedAnnotationMap;
import belvalio.chart.SharedMarkerMap;

import mivalia.DontObfuscate;

/**
 * The user's chart settings of the session: the chart window configuration, and the trendlines and
 * markers that charts of one contract share.
 */
public class HmdsSettings implements DontObfuscate {

    private ChartWindowConfig m_chartWindowConfig = new ChartWindowConfig();
    /**
     * The trendline and marker maps are transient, so Java serialization leaves them out.
     */
    private transient SharedAnnotationMap m_trendlines = new SharedAnnotationMap();
    private transient SharedMarkerMap m_trendlineGroups = new SharedMarkerMap();

    public ChartWindowConfig chartWindowConfig() {
        return m_chartWindowConfig;
    }

    /**
     * Returns the same object as chartWindowConfig and getSettings.
     */
    public ChartWindowConfig windowConfig() {
        return m_chartWindowConfig;
    }

    /** The configuration that the charts read their defaults from. */
    public ChartWindowConfig getSettings() {
        return m_chartWindowConfig;
    }

    public SharedAnnotationMap trendlines() {
        return m_trendlines;
    }

    public SharedMarkerMap trendlineGroups() {
        return m_trendlineGroups;
    }

    /**
     * Returns the same map as trendlines.
     */
    public SharedAnnotationMap getSharedAnnotationMap() {
        return m_trendlines;
    }

    /**
     * Returns the same map as trendlineGroups.
     */
    public SharedMarkerMap getSharedMarkerMap() {
        return m_trendlineGroups;
    }

    /** Lets the charts take a changed configuration. */
    public void refreshConfig() {
        // Passes on to the configuration's refresh; the shared maps are left as they are.
        m_chartWindowConfig.refresh();
    }
}
