/*
 * Gives a window's charts shared presentation values and one mutable range of the underlying.
 * Every chart given the same instance reads and writes the same range, and nothing here tells them
 * when it changes.
 */
package com.ib.chart.spreadanalyzer.gui;

import feature.formatter.DateFormatStyle;
import feature.formatter.DateFormatType;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolBar;

import org.jfree.data.Range;

/**
 * What the spread analyzer window gives its charts: the toolbar, the format of the expiries in the
 * legend, the plots' background and the range of the underlying that its charts share.
 */
public class SpreadAnalyzerChartSettings {

    private final JComponent toolbar;
    private Range range;

    public SpreadAnalyzerChartSettings() {
        // With no toolbar given, an empty toolbar of its own is created.
        this(new JToolBar());
    }

    public SpreadAnalyzerChartSettings(JComponent toolbar) {
        this.toolbar = toolbar;
    }

    public JComponent getToolbarComponent() {
        return toolbar;
    }

    public DateFormatStyle getDateFormat() {
        return DateFormatType.CHART;
    }

    public Color plotStyle() {
        return Color.WHITE;
    }

    /** The range of the underlying that the charts show; null before the first scan. */
    public Range getRange() {
        return range;
    }

    /**
     * Stores the range as given, null included.
     */
    public void setRange(Range range) {
        this.range = range;
    }
}
