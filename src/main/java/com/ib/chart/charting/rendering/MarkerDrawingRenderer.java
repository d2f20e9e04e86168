/*
 * Declares what a renderer gives marker-drawing code: its view, its own base drawing of domain and
 * range markers, and the anchor point for a domain marker's label. The nested View holds how far
 * drawing may reach past the plot, a studies-view flag, and label areas collected per plot id.
 */
package com.ib.chart.charting.rendering;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;

/**
 * A renderer whose markers {@link MarkerRenderer} draws over the view, which may reach past the
 * plot on the right; the renderer's own marker drawing is kept for the plain cases.
 */
public interface MarkerDrawingRenderer {

    View getView();

    void drawBaseDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea);

    void drawBaseRangeMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea);

    Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2, PlotOrientation orientation, Rectangle2D dataArea,
            Rectangle2D markerArea, RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType, RectangleAnchor anchor);

    /** The view the plots draw in: how far it reaches past them, and the label areas of each plot. */
    public static class View {

        /**
         * Keyed by plot id, and each list is created on first request and then kept.
         */
        private final Map<String, List<Rectangle2D>> m_labelAreas = new HashMap<>();
        private int m_extendedWidth;
        private boolean m_studiesView;

        public int getExtendedWidth() {
            return m_extendedWidth;
        }

        public void setExtendedWidth(int width) {
            m_extendedWidth = width;
        }

        public boolean isStudiesView() {
            return m_studiesView;
        }

        public void setStudiesView(boolean studiesView) {
            m_studiesView = studiesView;
        }

        public List<Rectangle2D> getLabelAreas(String plotId) {
            // Creates and stores an empty list on first use, so areas a caller adds to the
            // returned list are found on the next call with that id. It never returns null.
            return m_labelAreas.computeIfAbsent(plotId, id -> new ArrayList<>());
        }
    }
}
