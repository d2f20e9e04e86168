/*
 * Draws chart markers, domain gridlines and range lines onto a Graphics2D, widening the drawn area
 * to the right by the extended width that f.getView() reports. Each drawing method reads the
 * ChartFlags state at the start of the call, and that state chooses both the line geometry and
 * whether work is handed to the base drawing methods on f. drawMarker and drawDomainGridline first
 * run the value through isValueVisible. drawIntervalMarker uses calculateLabelAnchor for its
 * labels. The methods change the paint, stroke and font of the Graphics2D they are given. Only the
 * composite is put back afterwards.
 */
package com.ib.chart.charting.rendering;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.text.TextUtilities;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.ExtendedValueMarker;
import com.ib.chart.charting.plot.MarkerEntity;
import com.ib.chart.charting.plot.PlotInsets;

/**
 * All members are static. The only state is a constant, so every call reads the view and its
 * extended width through the f argument.
 */
public class MarkerRenderer {

    /**
     * Draws a domain value marker as a full-height or full-width line with an optional label when
     * ChartFlags.isDisabled() is false. Marker types not handled here may be passed to
     * f.drawBaseDomainMarker by the dispatch at the end.
     */
    public static void drawMarker(MarkerDrawingRenderer f, Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        boolean disabled = ChartFlags.isDisabled();
        if (!disabled && marker instanceof ValueMarker) {
            ValueMarker vm = (ValueMarker) marker;
            double v = vm.getValue();
            // A value outside the domain axis range, widened by the view's extended width, draws
            // nothing and also skips the base dispatch below.
            if (!isValueVisible(f, plot, axis, dataArea, v))
                return;
            Line2D line = null;
            PlotOrientation orientation = plot.getOrientation();
            RectangleEdge edge = plot.getDomainAxisEdge();
            // The value is converted to a pixel using the domain axis edge, so the same coordinate
            // is an x position in vertical plots and a y position in horizontal ones.
            double start = axis.valueToJava2D(v, dataArea, edge);
            // In a horizontal plot the domain runs down the screen, so the marker is a horizontal
            // line across the data area at that pixel. In a vertical plot it is a vertical line.
            if (orientation == PlotOrientation.HORIZONTAL) {
                line = new Line2D.Double(dataArea.getMinX(), start, dataArea
                        .getMaxX(), start);
            } else if (orientation == PlotOrientation.VERTICAL) {
                line = new Line2D.Double(start, dataArea.getMinY(), start,
                        dataArea.getMaxY());
            }
            // The marker alpha is applied through the composite, and the previous composite is
            // kept so it can be restored before later drawing on the same Graphics2D.
            Composite savedComposite = g2.getComposite();
            g2.setComposite(
                    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, marker
                            .getAlpha()));
            g2.setPaint(marker.getPaint());
            g2.setStroke(marker.getStroke());
            g2.draw(line);
            String label = marker.getLabel();
            RectangleAnchor anchor = marker.getLabelAnchor();
            if (!disabled && label != null) {
                Font labelFont = marker.getLabelFont();
                g2.setFont(labelFont);
                g2.setPaint(marker.getLabelPaint());
    
                // The text anchor is computed from the bounds of the drawn line, expanded by the
                // marker's label offset, so the label follows the line in either orientation.
                Point2D coordinates = f.calculateDomainMarkerTextAnchorPoint(g2,
                        orientation, dataArea, line.getBounds2D(), marker
                                .getLabelOffset(), LengthAdjustmentType.EXPAND,
                        anchor);
                TextUtilities.drawAlignedString(label, g2, (float) coordinates
                        .getX(), (float) coordinates.getY(), marker
                        .getLabelTextAnchor());
            }
            g2.setComposite(savedComposite);
        }
        // with the flag set, value markers are passed to the base drawing instead
        if (disabled ? marker instanceof ValueMarker : marker instanceof IntervalMarker)
            f.drawBaseDomainMarker(g2, plot, axis, marker, dataArea);
    }

    /**
     * Draws one domain gridline at value. The line's direction, and whether it reaches into the
     * extended width, depend on ChartFlags.isEnabled() and the plot orientation.
     */
    public static void drawDomainGridline(MarkerDrawingRenderer f, Graphics2D g2, XYPlot plot, ValueAxis axis, Rectangle2D dataArea, double value) {
        boolean enabled = ChartFlags.isEnabled();
        if (!isValueVisible(f, plot, axis, dataArea, value))
            return;

        // extend the line over the extra width of the view
        Line2D line = null;
        PlotOrientation orientation = plot.getOrientation();
        RectangleEdge edge = plot.getDomainAxisEdge();
        double v = axis.valueToJava2D(value, dataArea, edge);
        if (!enabled && orientation == PlotOrientation.HORIZONTAL)  {
            Rectangle2D dataAreaClone = (Rectangle2D) dataArea.clone();
            int extendWidth = f.getView().getExtendedWidth();
            dataAreaClone.setRect(dataArea.getX(), dataArea.getY(),
                    dataArea.getWidth() + extendWidth, dataArea.getHeight());
            line = new Line2D.Double(dataAreaClone.getMinX(), v, dataAreaClone.getMaxX(), v);
        } else if (orientation == (!enabled ? PlotOrientation.VERTICAL : PlotOrientation.HORIZONTAL)) {
            line = new Line2D.Double(v, dataArea.getMinY(), v, dataArea.getMaxY());
        }

        Paint paint = plot.getDomainGridlinePaint();
        Stroke stroke = plot.getDomainGridlineStroke();

        // Missing gridline paint or stroke falls back to the plot's default outline paint and
        // stroke only while the flag is off.
        if (!enabled) {
            if (paint == null)
                paint = Plot.DEFAULT_OUTLINE_PAINT;        
            if (stroke == null)
                stroke = Plot.DEFAULT_OUTLINE_STROKE;    
        }
        
        g2.setPaint(paint);
        g2.setStroke(stroke);
        g2.draw(line);
    }

    /**
     * Draws a range line at value with the caller's paint and stroke. Unlike drawDomainGridline,
     * it checks only the axis range, with no allowance for the extended width.
     */
    public static void drawRangeLine(MarkerDrawingRenderer f, Graphics2D g2, XYPlot plot, ValueAxis axis,
                                        Rectangle2D dataArea, double value,
                                        Paint paint, Stroke stroke) {
        boolean enabled = ChartFlags.isEnabled();
        if (!axis.getRange().contains(value))
            return;
        
        Line2D line = null;
        PlotOrientation orientation = plot.getOrientation();
        RectangleEdge edge = plot.getRangeAxisEdge();
        double v = axis.valueToJava2D(value, dataArea, edge);
        // With the flag off, a horizontal plot gets a vertical line over the data area's height.
        // With the flag off in a vertical plot, or on in a horizontal one, the line is horizontal
        // and stretched by the extended width.
        if (!enabled && orientation == PlotOrientation.HORIZONTAL)
            line = new Line2D.Double(v, dataArea.getMinY(), v, dataArea.getMaxY());
        else if (orientation == (!enabled ? PlotOrientation.VERTICAL : PlotOrientation.HORIZONTAL)) {
            // extend the line over the extra width of the view
            Rectangle2D dataAreaClone = (Rectangle2D) dataArea.clone();
            int extendWidth = f.getView().getExtendedWidth();
            dataAreaClone.setRect(dataArea.getX(), dataArea.getY(),
                    dataArea.getWidth() + extendWidth, dataArea.getHeight());
            line = new Line2D.Double(dataAreaClone.getMinX(), v, dataAreaClone.getMaxX(), v);
        }
        g2.setPaint(paint);
        g2.setStroke(stroke);
        g2.draw(line);
    }


    /**
     * Draws range interval markers. With ChartFlags.isDisabled() false, ExtendedValueMarker
     * instances are drawn here as a line bounded by the marker's start and end in domain units.
     * Other cases may go to f.drawBaseRangeMarker over the widened view area.
     */
    public static void drawIntervalMarker(MarkerDrawingRenderer f, PlotRenderingInfo info, Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        boolean disabled = ChartFlags.isDisabled();
        // state will be drawn on whole view area, including right
        // extended part (f.getView().getExtendedWidth())
        Rectangle2D viewArea = PlotInsets.extendWidth(dataArea, f.getView().getExtendedWidth());
        
        if (!disabled && marker instanceof ExtendedValueMarker) {
            ExtendedValueMarker vm = (ExtendedValueMarker) marker;
            double v = vm.getValue();
            // A value outside the range axis range leaves the call without drawing anything and
            // without any base fallback.
            if (!axis.getRange().contains(v))
                return;
            // The range value gives the line's fixed pixel coordinate. The domain start and end
            // give its extent.
            double y1 = axis.valueToJava2D(v, dataArea, plot.getRangeAxisEdge());
            double y2 = y1;
            
            PlotOrientation orientation = plot.getOrientation();
            ValueAxis domainAxis = plot.getDomainAxis();
            RectangleEdge location = plot.getDomainAxisEdge();
            Line2D line = null;
            Rectangle2D stateLabelArea=null;
            if (orientation == PlotOrientation.HORIZONTAL) {
                // Long.MIN_VALUE and Long.MAX_VALUE mark an open start or end, which is pinned to
                // the edge of the area instead of converted.
                double domainStart = (vm.getStart() == Long.MIN_VALUE)?
                    dataArea.getMinY():
                        domainAxis.valueToJava2D(vm.getStart(), dataArea, location);
                double domainEnd = (vm.getEnd() == Long.MAX_VALUE)?
                    dataArea.getMaxY():
                        domainAxis.valueToJava2D(vm.getEnd(), dataArea, location);
                line = new Line2D.Double(y1, domainStart, y2, domainEnd);
                stateLabelArea = new Rectangle2D.Double(y1,domainStart, 1, domainEnd);
            } else if (orientation == PlotOrientation.VERTICAL) {
                double domainStart = (vm.getStart() == Long.MIN_VALUE)?
                        dataArea.getMinX():
                            domainAxis.valueToJava2D(vm.getStart(), dataArea, location);
                // In vertical plots an open end reaches the right edge of the view area, so
                // open-ended markers run through the extended part.
                double domainEnd = (vm.getEnd() == Long.MAX_VALUE)?
                        viewArea.getMaxX():
                            domainAxis.valueToJava2D(vm.getEnd(), dataArea, location);
                // Short segments are widened leftward to 13 pixels. For example, start 100 and end
                // 105 gives width 5, so start becomes 92. The next line then clamps the start to
                // the view area's left edge.
                if (domainEnd - domainStart < MINIMUM_WIDTH_TO_DRAW_ANCHOR)
                    domainStart = domainEnd - MINIMUM_WIDTH_TO_DRAW_ANCHOR;
                domainStart = Math.max(domainStart, viewArea.getMinX());
                domainEnd = Math.min(domainEnd, viewArea.getMaxX());
                line = new Line2D.Double(domainStart, y1, domainEnd, y1);
                stateLabelArea = new Rectangle2D.Double(domainStart, y1, domainEnd, 1);
            }
            
            // Signal markers on a ConfigurablePlot outside a studies view register their label
            // area with the view under the plot id. This happens before the signal-values check
            // below, so the area is recorded even when nothing is drawn.
            boolean isStudiesChartViewPlot = !f.getView().isStudiesView() && vm.isSignalMarker()
                    && plot instanceof ConfigurablePlot;
            if (isStudiesChartViewPlot) {
                String plotId = ((ConfigurablePlot)plot).getPlotId();
                f.getView().getLabelAreas(plotId).add(stateLabelArea);
                
                // nothing more is drawn while signal values are switched off for the plot
                boolean showStudiesSignalsValues = ((ConfigurablePlot)plot).getConfig().isSignalValuesShown();
                // Inside this branch disabled is always false, so the setting is always inverted
                // here.
                if (!disabled)
                    showStudiesSignalsValues = !showStudiesSignalsValues;
                if (showStudiesSignalsValues) 
                    return;        
            }
            
            // The composite is saved before applying the marker alpha and restored before the
            // method returns.
            Composite savedComposite = g2.getComposite();
            g2.setComposite(AlphaComposite.getInstance(
                                AlphaComposite.SRC_OVER, marker.getAlpha()));
            g2.setPaint(marker.getPaint());
            g2.setStroke(marker.getStroke());
            g2.draw(line);
    
            String label = marker.getLabel();
            
            if (!disabled && label != null) {
                // A bounded marker, or one asking for a hotspot label, gets a clickable entity
                // instead of drawn text. This needs both rendering info and an entity collection,
                // and without them the label is silently dropped.
                if (vm.getEnd() < Long.MAX_VALUE || vm.hasHotspotLabel()) {
                    // register a hotspot carrying the label instead of drawing it
                    if (info != null) {
                        EntityCollection entities = info.getOwner().getEntityCollection();
                        if (entities != null) {
                            Rectangle2D hotSpot = line.getBounds2D();
                            // The hotspot is the line's bounds grown by 3 pixels on every side. A
                            // horizontal line from x 92 to 105 at y 50 gives a rectangle at (89,
                            // 47) that is 19 wide and 6 high.
                            int hotPad = 3;
                            hotSpot.setRect(hotSpot.getMinX() - hotPad, hotSpot.getMinY() - hotPad, 
                                    hotSpot.getWidth() + 2 * hotPad, hotSpot.getHeight() + 2 * hotPad);
                            entities.add(new MarkerEntity(hotSpot, label));
                        }
                    }
                } else {
                    Font labelFont = marker.getLabelFont();
                    g2.setFont(labelFont);
                    g2.setPaint(marker.getLabelPaint());
                    RectangleAnchor anchor = marker.getLabelAnchor();
                    // Open-ended markers without a hotspot label draw their text at an anchor
                    // derived from the line bounds, without going through f.
                    Point2D coordinates = calculateLabelAnchor(orientation,
                            line.getBounds2D(), marker.getLabelOffset(),
                            LengthAdjustmentType.EXPAND, anchor);
                    TextUtilities.drawAlignedString(label, g2, (float) coordinates.getX(), 
                        (float) coordinates.getY(), marker.getLabelTextAnchor());
                }
            }
            g2.setComposite(savedComposite);
            return;
        }
        
        // Fallback for markers not drawn above. With the flag off, a studies view always uses the
        // base range drawing.
        if (!disabled) {
            if (f.getView().isStudiesView()) {
                f.drawBaseRangeMarker(g2, plot, axis, marker, viewArea);
                return;
            }
            
            // Outside a studies view, only a ConfigurablePlot whose config shows signal values
            // reaches the base drawing.
            if (!(plot instanceof ConfigurablePlot) || !((ConfigurablePlot)plot).getConfig().isSignalValuesShown())
                return;
        } else if (!(marker instanceof ExtendedValueMarker) && !(plot instanceof ConfigurablePlot)) {
            // With the flag on, a marker is skipped only when it is neither an ExtendedValueMarker
            // nor drawn on a ConfigurablePlot.
            return;
        }
        
        // drawn over the whole view area, including the extended part
        f.drawBaseRangeMarker(g2, plot, axis, marker, viewArea);
    }

    /**
     * Checks if specified value is visible (between lower bound of specified
     * axis and its upper bound extended by the extra width of the view)
     * 
     * @param f            MarkerDrawingRenderer instance
     * @param plot        XYPlot instance
     * @param axis        domain axis
     * @param dataArea    data area of plot
     * @param value        value to check
     * @return            true if value is visible, false otherwise
     */
    private static boolean isValueVisible(MarkerDrawingRenderer f, XYPlot plot, ValueAxis axis, Rectangle2D dataArea, double value) {
        Range domainRange = axis.getRange();
        boolean enabled = ChartFlags.isEnabled();
        // With the flag on, any value except the exact lower bound counts as visible, and the
        // pixel checks below are skipped.
        if (enabled)
            return value != domainRange.getLowerBound();
        if (value < domainRange.getLowerBound()) 
            return false;
        RectangleEdge edge = plot.getDomainAxisEdge();
        double valueInJava2D = axis.valueToJava2D(value, dataArea, edge);
        // The upper bound is tested in pixels so the extended width can be added. If the upper
        // bound maps to 500 and the extension is 40, values mapping up to 540 are visible.
        double maxDomainAxispositionInJava2D = axis.valueToJava2D(domainRange.getUpperBound(), dataArea, edge);
        maxDomainAxispositionInJava2D += f.getView().getExtendedWidth();
        if (valueInJava2D > maxDomainAxispositionInJava2D)
            return false;
        return true;
    }

    /**
     * Calculates the label anchor point.
     * 
     * @param orientation
     *            the plot orientation.
     * @param hotspot
     *            the hotspot.
     * @param labelOffset
     *            the label offset.
     * @param adjustment
     *            the length adjustment type.
     * @param anchor
     *            the anchor.
     * 
     * @return The anchor point.
     */
    private static Point2D calculateLabelAnchor(PlotOrientation orientation, Rectangle2D hotspot,
            RectangleInsets labelOffset, LengthAdjustmentType adjustment, RectangleAnchor anchor) {
        // createAdjustedRectangle takes the width adjustment first and the height adjustment
        // second. The branches choose which of the two dimensions expands by the offset.
        Rectangle2D result = null;
        boolean disabled = ChartFlags.isDisabled();
        // With the flag off, horizontal plots expand the width and contract the height. Vertical
        // plots, or horizontal ones with the flag on, do the reverse.
        if (!disabled && orientation == PlotOrientation.HORIZONTAL) {
            result = labelOffset.createAdjustedRectangle(hotspot, 
                    adjustment, LengthAdjustmentType.CONTRACT);
        } else if (orientation == (disabled ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL)) {
            result = labelOffset.createAdjustedRectangle(hotspot, 
                    LengthAdjustmentType.CONTRACT, adjustment);
        }
        // The anchor selects a point such as a corner or an edge centre on the adjusted rectangle.
        return RectangleAnchor.coordinates(result, anchor);
    }
    
    /**
     * Minimum width to draw aligned interval markers.
     */
    private static final double MINIMUM_WIDTH_TO_DRAW_ANCHOR = 13;

}
