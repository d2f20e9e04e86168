/*
 * Maps each series key to a colour, giving a new key a palette entry chosen by how many keys are
 * already stored.
 */
package com.ib.chart.charting;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import jhmds.data.series.Series;
import jhmds.settings.AdjustableChartColor;

/** The colours of a chart's series: each series keeps the colour it was first given. */
public class ColorScheme {

    private static final Color[] PALETTE = {
        new Color(0, 102, 204), new Color(204, 0, 0), new Color(0, 153, 0), new Color(255, 153, 0), new Color(153, 0, 153)
    };

    private final Map<Comparable<?>, AdjustableChartColor> m_styles = new HashMap<>();

    public synchronized AdjustableChartColor getStyle(Series series) {
        // With three keys stored, a new key gets PALETTE[3 % 5], the fourth colour; keys added
        // through setStyle also raise that count.
        return m_styles.computeIfAbsent(series.getKey(), key -> new AdjustableChartColor(PALETTE[m_styles.size() % PALETTE.length], false));
    }

    public synchronized void setStyle(Comparable<?> key, AdjustableChartColor style) {
        m_styles.put(key, style);
    }
}
