/*
 * Line-and-shape renderer that clips each item to the data area, so lines and shapes of points
 * beyond the axis ranges don't spill over the axes.
 */
package com.ib.chart.renderer;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/** An {@link XYLineAndShapeRenderer} that draws nothing outside the data area. */
@DontObfuscate
public class ClippingXYLineAndShapeRenderer extends XYLineAndShapeRenderer {

   public ClippingXYLineAndShapeRenderer() {
      super();
   }

   public ClippingXYLineAndShapeRenderer(boolean lines, boolean shapes) {
      super(lines, shapes);
   }

   @Override
   public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
         XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
         CrosshairState crosshairState, int pass) {
      Shape clip = g2.getClip();
      // g2.clip intersects with the current clip, so any clip the caller already set still holds.
      g2.clip(dataArea);
      try {
         super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item,
               crosshairState, pass);
      } finally {
         // Restored in finally, so the Graphics keeps its old clip for later drawing even when
         // drawing the item throws.
         g2.setClip(clip);
      }
   }
}
