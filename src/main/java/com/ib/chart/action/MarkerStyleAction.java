/*
 * Builds a "Style" menu with one check item that shows whether a marker is pinned and switches
 * that state. The item starts checked or unchecked from the marker's current state. A click writes
 * the new state into the marker and then tells the plot styles, so the chart draws its saved
 * drawings again.
 */
package com.ib.chart.action;

import belvalio.chart.TwsChartMarker;

import com.ib.chart.charting.plot.PlotStyles;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import ji18n.Language;

/** The menu that pins a marker of a chart to its place on the screen, or lets it scroll with the bars. */
public class MarkerStyleAction {

    private final PlotStyles m_plot;
    private final TwsChartMarker m_marker;

    public MarkerStyleAction(PlotStyles plot, TwsChartMarker marker) {
        m_plot = plot;
        m_marker = marker;
    }

    public JMenu component() {
        JMenu menu = new JMenu(Language.get("Style"));
        JCheckBoxMenuItem pinned = new JCheckBoxMenuItem(Language.get("Pinned"), m_marker.isPinned());
        pinned.addActionListener(e -> {
            // The marker is changed before notifyChanged, so the redraw reads the new state.
            m_marker.setPinned(pinned.isSelected());
            m_plot.notifyChanged();
        });
        menu.add(pinned);
        return menu;
    }
}
