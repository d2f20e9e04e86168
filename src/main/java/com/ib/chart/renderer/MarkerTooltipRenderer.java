/*
 * Renderer that wraps another renderer. The delegate draws the items with this renderer's series
 * paint and stroke. Domain markers are drawn as usual and, when they provide entities, also get a
 * clickable strip in the chart's entity collection. The rendering info needed for that is kept
 * from the latest initialise, because drawDomainMarker receives none.
 */
package com.ib.chart.renderer;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 * Draws the items with another renderer, and adds an entity for each domain marker that provides
 * one, so a marker gets a tool tip and can be clicked.
 */
@DontObfuscate
public class MarkerTooltipRenderer extends AbstractXYItemRenderer {

   /** Half the width, in pixels, of the clickable strip around a marker line. */
   private static final double HALF_WIDTH = 3.0;

   private final XYItemRenderer delegate;
   /**
    * Kept per draw and not serialized; while it is null, no marker entities are added.
    */
   private transient PlotRenderingInfo info;

   public MarkerTooltipRenderer(XYItemRenderer delegate) {
      this.delegate = delegate;
   }

   @Override
   public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset dataset,
         PlotRenderingInfo info) {
      this.info = info;
      // The plot gets back the delegate's state, which drawItem then passes on to the delegate.
      return delegate.initialise(g2, dataArea, plot, dataset, info);
   }

   /** The other renderer draws for the same plot. */
   @Override
   public void setPlot(XYPlot plot) {
      super.setPlot(plot);
      delegate.setPlot(plot);
   }

   @Override
   public int getPassCount() {
      // The delegate's own pass count, so it gets every pass it draws in.
      return delegate.getPassCount();
   }

   @Override
   public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
         XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
         CrosshairState crosshairState, int pass) {
      // Pushed for each item, so the paint and stroke set on this renderer are what the delegate
      // draws with.
      delegate.setSeriesPaint(series, lookupSeriesPaint(series));
      delegate.setSeriesStroke(series, lookupSeriesStroke(series));
      delegate.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item,
            crosshairState, pass);
   }

   @Override
   public void drawDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis domainAxis, Marker marker, Rectangle2D dataArea) {
      super.drawDomainMarker(g2, plot, domainAxis, marker, dataArea);
      // Only value markers that provide an entity qualify, and only when the info has an owner to
      // hold the entities.
      if (!(marker instanceof ChartEntityProviderIf) || !(marker instanceof ValueMarker) || info == null
            || info.getOwner() == null) {
         return;
      }
      double value = ((ValueMarker) marker).getValue();
      Range range = domainAxis.getRange();
      // A marker off the axis range gets no strip, because the strip would lie outside the data
      // area.
      if (!range.contains(value)) {
         return;
      }
      double v = domainAxis.valueToJava2D(value, dataArea, plot.getDomainAxisEdge());
      // The strip is six pixels across the marker line and spans the data area along it. For
      // example, at v = 200 on a vertical plot it runs from x 197 to x 203 over the full height.
      Rectangle2D area = plot.getOrientation() == PlotOrientation.VERTICAL
            ? new Rectangle2D.Double(v - HALF_WIDTH, dataArea.getMinY(), 2 * HALF_WIDTH, dataArea.getHeight())
            : new Rectangle2D.Double(dataArea.getMinX(), v - HALF_WIDTH, dataArea.getWidth(), 2 * HALF_WIDTH);
      EntityCollection entities = info.getOwner().getEntityCollection();
      ChartEntity entity = ((ChartEntityProviderIf) marker).createEntity(area);
      // The collection is null when entities aren't being kept, and a provider may return null; in
      // either case nothing is added.
      if (entities != null && entity != null) {
         entities.add(entity);
      }
   }
}
