/*
 * Pairs a renderer with the state its last initialise returned. The state lives from initialise
 * until destroy and is kept per entry, so each renderer of a composite draws with its own state.
 */
package com.ib.chart.charting.rendering;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/** A renderer of a composite, with the state its last initialise gave for the drawing under way. */
public class RendererEntry {

    private final CloudSeriesRenderer m_renderer;
    private XYItemRendererState m_state;

    public RendererEntry(CloudSeriesRenderer renderer) {
        m_renderer = renderer;
    }

    public CloudSeriesRenderer getRenderer() {
        return m_renderer;
    }

    /** The state of the drawing under way, or null before the renderer is initialised. */
    public XYItemRendererState getState() {
        return m_state;
    }

    public void initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset dataset, PlotRenderingInfo info) {
        // The cast relies on every CloudSeriesRenderer being an XYItemRenderer, as the bar and
        // line renderers are; a renderer that is not one throws ClassCastException here.
        m_state = ((XYItemRenderer) m_renderer).initialise(g2, dataArea, plot, dataset, info);
    }

    public void destroy() {
        // The state is dropped before the renderer is destroyed, so getState returns null
        // afterwards until the next initialise.
        m_state = null;
        m_renderer.destroy();
    }
}
