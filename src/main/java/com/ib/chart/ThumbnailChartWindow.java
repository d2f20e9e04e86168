/*
 * A ChartWindow built with "Thumbnail" as its second constructor argument and a default size of
 * 320 by 240 pixels. Everything else comes from ChartWindow.
 */
package com.ib.chart;

import belvalio.chart.ChartWindowSetting;

import jclient.ClientSession;

import trader.common.ClientSettings;

/** A small chart window with the chart alone: no menu, toolbar or welcome panel changes. */
public class ThumbnailChartWindow extends ChartWindow {

    public ThumbnailChartWindow(ChartWindowSetting setting, ClientSession control, ClientSettings windowSlot) {
        super(setting, "Thumbnail", control, windowSlot);
    }

    @Override
    public java.awt.Dimension getDefaultWindowSize() {
        return new java.awt.Dimension(320, 240);
    }
}
