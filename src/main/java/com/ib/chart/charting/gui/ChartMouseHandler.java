/*
 * Handles the mouse on a chart's data area. A press records the x and the domain range; a drag
 * shifts the domain axis by the pixel distance scaled to that range; a release clears the drag
 * state. Dragging works only between a press and a release, because it needs the recorded start x
 * to be non-negative. Single clicks place trendline points and double clicks restore the auto
 * range. Zoom resizes the domain range about its centre. m_repaint records whether the last event
 * needs a repaint and is read through needsRepaint.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * The mouse on a chart's data area: a drag moves the times shown, a double click shows all bars
 * again, zooming narrows or widens the times around their middle. A locked handler takes nothing.
 */
public class ChartMouseHandler {

    public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    /**
     * Zooming in keeps 80% of the range, and zooming out divides the range by 0.8, so one of each
     * restores the original length.
     */
    private static final double ZOOM_FACTOR = 0.8;

    private final Chart m_chart;
    private boolean m_locked;
    /**
     * Set only by install(). Until then isActive is false, even when unlocked.
     */
    private boolean m_installed;
    /**
     * -1 means no drag is in progress. mousePressed sets it to the press x, and mouseReleased
     * resets it.
     */
    private int m_dragStartX = -1;
    /**
     * The domain range at press time. Each drag step offsets from this range, not the current one,
     * so the shifts do not build on each other.
     */
    private Range m_dragStartRange;
    private boolean m_repaint;

    public ChartMouseHandler(Chart chart) {
        m_chart = chart;
    }

    public void install() {
        m_installed = true;
        // Interaction is enabled from the state at install time. setLocked does not call
        // setInteractionEnabled again.
        m_chart.setInteractionEnabled(isActive());
    }

    public boolean isActive() {
        return m_installed && !m_locked;
    }

    public void setLocked(boolean locked) {
        m_locked = locked;
    }

    /** Whether the handler takes the event: any button but the right one, in a data area. */
    public boolean accepts(MouseEvent event, Rectangle2D dataArea) {
        // A null area or the right button means the event is not taken.
        return isActive() && dataArea != null && !SwingUtilities.isRightMouseButton(event);
    }

    /**
     * Also moves a shown crosshair to the mouse (the time over any plot, the price over the price
     * plot) and has the panel show the tool tip of what is under it.
     */
    public void mouseMoved(MouseEvent event, Rectangle2D dataArea) {
        // A move needs a repaint only while a drag is in progress inside a data area.
        m_repaint = dataArea != null && m_dragStartX >= 0;
        XYPlot plot = m_chart.pricePlot();
        if (dataArea != null && plot.isDomainCrosshairVisible()) {
            ChartPanel panel = m_chart.renderer();
            // Converts the screen point to Java2D space, then finds which subplot contains it (-1
            // for none).
            int index = panel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(panel.translateScreenToJava2D(event.getPoint()));
            // The chart's root plot must be a CombinedDomainXYPlot here, or the cast fails. The
            // price value is tracked only over the price plot itself.
            boolean overPrices = index >= 0 && ((CombinedDomainXYPlot) m_chart.getJFreeChart().getPlot()).getSubplots().get(index) == plot;
            // Set with notify=false, so this call alone does not fire a change event.
            plot.setDomainCrosshairValue(domainAxis().java2DToValue(event.getX(), dataArea, plot.getDomainAxisEdge()), false);
            // NaN replaces the range value whenever the mouse is over any other subplot.
            plot.setRangeCrosshairValue(overPrices ? plot.getRangeAxis().java2DToValue(event.getY(), dataArea, plot.getRangeAxisEdge()) : Double.NaN);
        }
        // While the chart takes the mouse, the tool tip of what is under it is asked for with an event of id -1.
        if (dataArea != null && event.getID() != -1 && event.getComponent() instanceof HmdsChartPanel) {
            ((HmdsChartPanel) event.getComponent()).getToolTipText(new MouseEvent(event.getComponent(), -1, event.getWhen(), 0, event.getX(), event.getY(), 0, false));
        }
    }

    public boolean needsRepaint() {
        return m_repaint;
    }

    public void mouseExited(MouseEvent event, Rectangle2D dataArea) {
        m_repaint = false;
    }

    /** A click places the start or the end of a trendline being drawn; a double click shows all bars. */
    public void mouseClicked(MouseEvent event, Rectangle2D dataArea) {
        // placeTrendlinePoint reports whether it used the click, and only then is a repaint
        // requested. Otherwise a single click does nothing.
        if (event.getClickCount() == 1 && m_chart.placeTrendlinePoint(event, dataArea)) {
            m_repaint = true;
        } else if (event.getClickCount() == 2 && domainAxis() != null) {
            domainAxis().setAutoRange(true);
        }
    }

    public void mousePressed(MouseEvent event, Rectangle2D dataArea) {
        ValueAxis axis = domainAxis();
        // Without an axis or an area no drag starts, so the drags that follow are ignored.
        if (axis == null || dataArea == null) {
            return;
        }
        m_dragStartX = event.getX();
        m_dragStartRange = axis.getRange();
    }

    public void mouseDragged(MouseEvent event, Rectangle2D dataArea) {
        ValueAxis axis = domainAxis();
        // A zero or negative width is refused before it is divided by.
        if (m_dragStartX < 0 || axis == null || dataArea == null || dataArea.getWidth() <= 0) {
            return;
        }
        // Example: a press at x=300 dragged to x=250 on a 500-pixel area showing 1000..2000 gives
        // shift = 50/500×1000 = 100, so the new range is 1100..2100. Dragging left brings later
        // values into view.
        double shift = (m_dragStartX - event.getX()) / dataArea.getWidth() * m_dragStartRange.getLength();
        axis.setRange(m_dragStartRange.getLowerBound() + shift, m_dragStartRange.getUpperBound() + shift);
        m_repaint = true;
    }

    public void mouseReleased(MouseEvent event, Rectangle2D dataArea) {
        // Ends the drag, so the following moves and drags do nothing until the next press.
        m_dragStartX = -1;
        m_dragStartRange = null;
        m_repaint = false;
    }

    /** The cursor while a drag moves the chart, or null for the default. */
    public Cursor getCursor() {
        // Shows the move cursor only while a press has started a drag.
        return m_dragStartX >= 0 ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : null;
    }

    public void zoomIn() {
        zoom(ZOOM_FACTOR);
    }

    public void zoomOut() {
        zoom(1 / ZOOM_FACTOR);
    }

    private void zoom(double factor) {
        ValueAxis axis = domainAxis();
        if (axis != null) {
            // resizeRange keeps the centre value. Example: 1000..2000 zoomed in becomes
            // 1100..1900, and zoomed out it becomes 875..2125.
            axis.resizeRange(factor);
        }
    }

    private ValueAxis domainAxis() {
        // The root plot's domain axis, which the combined subplots share.
        return m_chart.getJFreeChart().getXYPlot().getDomainAxis();
    }
}
