/*
 * CAPPED draws a stem along the axis from from to to at position, plus a cap across it at to. For
 * example, a vertical bar at position 100 with from 50 and to 20 gives a line (100,50)-(100,20)
 * and a cap (97,20)-(103,20).
 */
package com.ib.chart.renderer;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** The interval renderers: none, and a bar with a cap at its end. */
public enum IntervalRenderers implements IntervalRenderer {
   NONE {
      @Override
      public Shape draw(Graphics2D g2, double position, double from, double to, boolean vertical) {
         // An empty rectangle rather than null, so callers always get a shape for the entity.
         return new Rectangle2D.Double();
      }
   },
   CAPPED {
      @Override
      public Shape draw(Graphics2D g2, double position, double from, double to, boolean vertical) {
         GeneralPath path = new GeneralPath();
         path.append(line(position, from, position, to, vertical), false);
         path.append(line(position - CAP, to, position + CAP, to, vertical), false);
         g2.draw(path);
         return path.getBounds2D();
      }
   };

   /**
    * Half the cap's length in pixels.
    */
   private static final double CAP = 3.0;

   /**
    * For horizontal bars the coordinates swap, so position becomes y and the values become x.
    */
   private static Line2D line(double p1, double v1, double p2, double v2, boolean vertical) {
      return vertical ? new Line2D.Double(p1, v1, p2, v2) : new Line2D.Double(v1, p1, v2, p2);
   }
}
