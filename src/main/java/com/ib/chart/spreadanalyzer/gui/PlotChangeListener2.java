package com.ib.chart.spreadanalyzer.gui;

import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.event.PlotChangeListener;

/** Lays the sub plots' controls out again when the plots change, since they follow the plots' areas. */
class PlotChangeListener2 implements PlotChangeListener {

    private final DualExpiryChartPanel<?> panel;

    PlotChangeListener2(DualExpiryChartPanel<?> panel) {
        this.panel = panel;
    }

    @Override
    public void plotChanged(PlotChangeEvent event) {
        panel.getControlsContainer().revalidate();
    }
}
