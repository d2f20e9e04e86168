/*
 * Keeps a list of balls. On each draw it removes the annotations it added last time and adds one
 * filled ellipse per ball, at the crosshair's domain value and the ball's range value. The pixel
 * radius is turned into data units along each axis, so the ball keeps its pixel size whatever the
 * axis scales.
 */
package com.ib.chart.renderer;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYShapeAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

/**
 * Draws balls on a plot's curves at the crosshair's screen position, as annotations of the plot.
 */
@DontObfuscate
public class BallDrawer {

   /** A ball at a range value, with its radius in pixels and its colour. */
   public static final class Ball {
      private final double value;
      private final double radius;
      private final Color color;

      public Ball(double value, double radius, Color color) {
         this.value = value;
         this.radius = radius;
         this.color = color;
      }
   }

   private final XYPlot plot;
   private final List<Ball> balls = new ArrayList<>();
   /**
    * The annotations the last draw added to the plot, so the next draw can take exactly those off.
    */
   private final List<XYAnnotation> drawn = new ArrayList<>();

   public BallDrawer(XYPlot plot) {
      this.plot = plot;
   }

   public void add(Ball ball) {
      balls.add(ball);
   }

   public void clear() {
      // Balls already drawn stay on the plot until the next draw.
      balls.clear();
   }

   /** Replaces the balls drawn before with the current ones at the screen x; a NaN x draws none. */
   public void draw(Rectangle2D dataArea, double screenX) {
      for (XYAnnotation annotation : drawn) {
         plot.removeAnnotation(annotation);
      }
      drawn.clear();
      // Old balls are removed first, so a NaN x or an empty area leaves none shown. The check also
      // keeps the divisions below from using a zero width or height.
      if (Double.isNaN(screenX) || dataArea.getWidth() <= 0 || dataArea.getHeight() <= 0) {
         return;
      }
      ValueAxis domain = plot.getDomainAxis();
      ValueAxis range = plot.getRangeAxis();
      double x = domain.java2DToValue(screenX, dataArea, plot.getDomainAxisEdge());
      // Data units per pixel on each axis. For example, a domain of length 100 over 500 pixels
      // gives 0.2, so a 4-pixel radius becomes 0.8 and the ellipse spans x - 0.8 to x + 0.8.
      double xPerPixel = domain.getRange().getLength() / dataArea.getWidth();
      double yPerPixel = range.getRange().getLength() / dataArea.getHeight();
      for (Ball ball : balls) {
         double w = ball.radius * xPerPixel;
         double h = ball.radius * yPerPixel;
         // The shape is in data coordinates; the two nulls mean no outline stroke or outline
         // paint, only the fill colour.
         XYAnnotation annotation = new XYShapeAnnotation(
               new Ellipse2D.Double(x - w, ball.value - h, 2 * w, 2 * h), null, null, ball.color);
         drawn.add(annotation);
         plot.addAnnotation(annotation);
      }
   }
}
