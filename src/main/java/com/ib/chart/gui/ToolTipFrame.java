/*
 * Keeps one borderless tip window per tooltip kind for a chart container, created on the first
 * show of that kind and reused afterwards. show replaces the window's content with a fresh label,
 * then names, sizes and places the window just below and right of the point. close only hides a
 * window, so the next show of that kind reuses it. destroy disposes every window and empties the
 * map, after which show starts over with new windows.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartContainer;
import com.ib.chart.charting.tooltip.IToolTipAcceptor;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JWindow;

import jclient.ClientSession;

/** The small windows that a chart window shows its bar tips and news headlines in. */
public class ToolTipFrame implements IToolTipAcceptor {

    private final ChartContainer m_owner;
    private final String m_name;
    private final Map<TooltipDataType, JWindow> m_windows = new EnumMap<>(TooltipDataType.class);

    public ToolTipFrame(ClientSession session, String name, ChartContainer owner) {
        m_owner = owner;
        m_name = name;
    }

    /** Shows the text next to the point of the screen, in the window of its kind. */
    public void show(TooltipDataType type, String text, java.awt.Point screenPoint) {
        // The window is owned by the container's frame; two shows of the same type share one
        // window.
        JWindow window = m_windows.computeIfAbsent(type, t -> new JWindow(m_owner.frame()));
        // Old content is removed first, so repeated shows never stack labels.
        window.getContentPane().removeAll();
        window.getContentPane().add(new JLabel(text));
        window.setName(m_name + "." + type);
        // pack sizes the window to the new label before it is placed.
        window.pack();
        // The window is offset 12 pixels in each direction, e.g. a point at (300, 200) puts its
        // corner at (312, 212).
        window.setLocation(screenPoint.x + 12, screenPoint.y + 12);
        window.setVisible(true);
    }

    @Override
    public void close(TooltipDataType type) {
        // A type never shown has no window, and closing it does nothing.
        JWindow window = m_windows.get(type);
        if (window != null) {
            window.setVisible(false);
        }
    }

    public void destroy() {
        // Each window is disposed, and clearing the map makes a later show build new windows
        // instead of reusing disposed ones.
        for (JWindow window : m_windows.values()) {
            window.dispose();
        }
        m_windows.clear();
    }
}
