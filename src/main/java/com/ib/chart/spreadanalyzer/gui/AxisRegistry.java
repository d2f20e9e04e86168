/*
 * Keeps a weak set of registered axes and puts the chart font on their tick labels: once when an
 * axis is registered, and again whenever the client session reports a new chart font. An axis that
 * nothing else still references leaves the set without any call to remove it.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.charting.axis.ModeFlags;

import feature.font.FontType;

import java.awt.Font;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jclient.ClientSession;
import jclient.FontChangeListener;

/** The axes of the spread analyzer's charts, which take the chart font when the user changes it. */
final class AxisRegistry {

    private static final Set<ModeFlags> AXES = Collections.newSetFromMap(new WeakHashMap<>());
    private static final FontChangeListener FONT_LISTENER = AxisRegistry::applyFont;

    static {
        ClientSession.getInstance().getFontSettings().addListener(FontType.CHART, FONT_LISTENER);
    }

    private AxisRegistry() {
    }

    static synchronized void register(ModeFlags axis) {
        AXES.add(axis);
        axis.setTickLabelFont(FontType.CHART.font());
    }

    /**
     * Synchronized on the class like register, so an axis is never added while this loop walks the
     * set.
     */
    private static synchronized void applyFont(Font font) {
        for (ModeFlags axis : AXES) {
            axis.setTickLabelFont(font);
        }
    }
}
