package com.ib.chart.renderer;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * A renderer for drawing an error bar on each item.
 * In order to create error bars, override {@code getDomainDelegate} and {@code getRangeDelegate} to supply the
 * interval renderer for each orientation.
 * <p><b>Rendering Model:</b>
 * 1. Only in the first pass, when this dataset is an <code>IntervalXYDataset</code> and this item is visible, are
 *    error bars drawn.
 * 2. For each orientation, obtain the interval renderer. If it is null or NONE, continue to the next orientation.
 * 3. If both ends of the interval are present, draw from each end towards the other. If only one end is present and
 *    partial intervals are enabled, draw from the ends towards the item's value.
 * 4. Shapes that intersect the data area are added as entities for this item.
 * 5. Finally, call 'super' to draw the item itself.
 */
@DontObfuscate
public class XYErrorRenderer extends SelectedXYLineAndShapeRenderer {

   /**
    * When false, an error bar is drawn only if both the start and end values are present; defaults
    * to false.
    */
   private boolean partialInterval;

   // method: getDomainDelegate
   // desc: Gets the renderer to use in the domain orientation. Null indicates none should be used.
   protected IntervalRenderer getDomainDelegate(XYPlot plot, XYDataset dataset, int series, int item) {

      return IntervalRenderers.NONE;
   }

   // method: getRangeDelegate
   // desc: Gets the renderer to use in the range orientation. Null indicates none should be used.
   protected IntervalRenderer getRangeDelegate(XYPlot plot, XYDataset dataset, int series, int item) {

      return IntervalRenderers.NONE;
   }

   // method: drawPartialInterval
   // desc: Sets whether or not a partial interval should be drawn when only one error value is present
   public void drawPartialInterval(boolean b) {

      if (partialInterval != b) {
         this.partialInterval = b;
         // Ensure this re-renders.
         fireChangeEvent();
      }
   }

   // method: drawItem
   // desc: Standard item rendering implementation
   @Override
   public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea,
                        final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis,
                        final ValueAxis rangeAxis, final XYDataset dataset, final int series, final int item,
                        final CrosshairState crosshairState, final int pass) {

      // Restricted to pass 0 so the bars are drawn once and lie beneath the line and shapes drawn
      // by super in later passes.
      if (pass == 0 && (dataset instanceof IntervalXYDataset) && getItemVisible(series, item)) {
         final IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;
         final PlotOrientation orientation = plot.getOrientation();
         // The bar takes the item's paint, so a highlighted series also has highlighted bars.
         g2.setPaint(getItemPaint(series, item));
         EntityCollection entities = null;
         if (info != null) {
            entities = info.getOwner().getEntityCollection();
         }
         IntervalRenderer domainDelegate = getDomainDelegate(plot, dataset, series, item);
         // Both null and NONE mean no domain bar; the default delegates return NONE, so this class
         // draws no bars unless overridden.
         if (domainDelegate != null && domainDelegate != IntervalRenderers.NONE) {
            final RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
            // get the start and end X values
            final double startX = intervalDataset.getStartXValue(series, item);
            final double endX = intervalDataset.getEndXValue(series, item);
            final double y = intervalDataset.getYValue(series, item);
            final boolean startAvailable = !Double.isNaN(startX);
            final boolean endAvailable = !Double.isNaN(endX);
            // A NaN start or end means that side of the interval is missing.
            if ((startAvailable && endAvailable) || partialInterval && (startAvailable || endAvailable)) {
               final double value = intervalDataset.getXValue(series, item);
               final double xx0 = domainAxis.valueToJava2D(value, dataArea, xAxisLocation);
               final double xx1 = domainAxis.valueToJava2D(startX, dataArea, xAxisLocation);
               final double xx2 = domainAxis.valueToJava2D(endX, dataArea, xAxisLocation);
               final double yy0 = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
               // A domain interval runs along the x axis, which is vertical on screen only in a
               // horizontal plot.
               final boolean vertical = (orientation == PlotOrientation.HORIZONTAL);
               final Set<Shape> shapes = Sets.newHashSet(2);
               if (startAvailable && endAvailable) {
                  // Drawn from each end towards the other so the delegate can decorate both ends,
                  // e.g. with caps.
                  shapes.add(domainDelegate.draw(g2, yy0, xx1, xx2, vertical));
                  shapes.add(domainDelegate.draw(g2, yy0, xx2, xx1, vertical));
               }
               else {
                  // Unlike the range branch, a NaN x value drops the partial bar entirely; the
                  // missing end maps to NaN, so one of these calls gets a NaN coordinate.
                  if (!Double.isNaN(value)) {
                     shapes.add(domainDelegate.draw(g2, yy0, xx1, xx0, vertical));
                     shapes.add(domainDelegate.draw(g2, yy0, xx2, xx0, vertical));
                  }
               }
               addEntities(dataArea, dataset, series, item, entities, shapes);
            }
         }
         IntervalRenderer rangeDelegate = getRangeDelegate(plot, dataset, series, item);
         if (rangeDelegate != null && rangeDelegate != IntervalRenderers.NONE) {
            final RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
            final double startY = intervalDataset.getStartYValue(series, item);
            final double endY = intervalDataset.getEndYValue(series, item);
            final double x = intervalDataset.getXValue(series, item);
            final boolean startAvailable = !Double.isNaN(startY);
            final boolean endAvailable = !Double.isNaN(endY);
            // Same missing-end rule as the domain branch.
            if (startAvailable && endAvailable || partialInterval && (startAvailable || endAvailable)) {
               final double value = intervalDataset.getYValue(series, item);
               final double yy0 = rangeAxis.valueToJava2D(value, dataArea, yAxisLocation);
               final double yy1 = rangeAxis.valueToJava2D(startY, dataArea, yAxisLocation);
               final double yy2 = rangeAxis.valueToJava2D(endY, dataArea, yAxisLocation);
               final double xx0 = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
               // A range interval is vertical on screen in a vertical plot.
               final boolean vertical = orientation == PlotOrientation.VERTICAL;
               final Set<Shape> shapes = Sets.newHashSet(2);
               if (startAvailable && endAvailable) {
                  shapes.add(rangeDelegate.draw(g2, xx0, yy1, yy2, vertical));
                  shapes.add(rangeDelegate.draw(g2, xx0, yy2, yy1, vertical));
               }
               else {
                  if (startAvailable) {
                     // If the item's own value is NaN the bar collapses to its one end, drawing a
                     // zero-length segment at startY rather than reaching a missing point.
                     final double y0 = Double.isNaN(value) ? yy1 : yy0;
                     shapes.add(rangeDelegate.draw(g2, xx0, yy1, y0, vertical));
                  }
                  if (endAvailable) {
                     final double y0 = Double.isNaN(value) ? yy2 : yy0;
                     shapes.add(rangeDelegate.draw(g2, xx0, yy2, y0, vertical));
                  }
               }
               addEntities(dataArea, dataset, series, item, entities, shapes);
            }
         }
      }
      // Always called, so the item is still drawn when no error bars are.
      super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item, crosshairState,
                     pass);
   }

   // method: addEntities
   // desc: Adds the associated entities for this collection of shapes.
   private void addEntities(final Rectangle2D dataArea, final XYDataset dataset, final int series, final int item,
                            final EntityCollection entities, final Set<Shape> shapes) {

      if (entities != null) {
         for (final Shape shape : shapes) {
            // Delegates may return null for nothing drawn; shapes entirely outside the data area
            // get no entity so they cannot be hit-tested off-screen.
            if (shape != null && dataArea.intersects(shape.getBounds2D())) {
               // NaN entity coordinates keep the entity from supplying a hotspot position of its
               // own.
               addEntity(entities, shape, dataset, series, item, Double.NaN, Double.NaN);
            }
         }
      }
   }
}
