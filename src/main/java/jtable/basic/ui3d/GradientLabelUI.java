/*
 * Label UI delegate that paints table cells as horizontal bars behind the label text, either as a
 * four-band vertical gradient from shades a subclass derives from one base colour or as a flat
 * fill. Spans and icon placement depend on the class-wide mode and alternate offset in Renderer3D,
 * and paintBar can change that mode, so the order in which cells are painted affects later
 * results. Labels painted here must implement Selectable, and text is drawn through TextPainter
 * after any bar so it stays on top.
 */
package jtable.basic.ui3d;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

import jtable.basic.Selectable;

import jutils.AppUtils;

import twslaunch.veldaren.plaf.TextPainter;

public abstract class GradientLabelUI extends BasicLabelUI
{
   public GradientLabelUI()
   {
      super();
   }

   @Override
   public void update(Graphics graphics, JComponent c)
   {
      super.update(graphics,c);
   }

   @Override
   protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY)
   {
      // Bars and text are drawn only when the alternate offset is zero, while the icon is drawn in
      // either case and last, so it sits above any bar.
      boolean ltr = Renderer3D.getAlternateOffset() == 0;

      if (ltr)
      {
         if (isSelected(l))
         {
            Graphics2D g2 = (Graphics2D)g;
            // A selected label gets a gradient spanning DEFAULT_PERCENTAGE of its width before the
            // text is drawn over it.
            paintGradientBars(new Rectangle(l.getSize()),g2,DEFAULT_PERCENTAGE,ltr,l.getBackground());
         }

         paintText(l,g,s,textX,textY);
      }

      Icon icon = l.getIcon();

      if (icon != null)
      {
         paintIcon(l,g,icon);
      }
   }

   /**
    * Draws in the label's foreground colour through TextPainter, and callers run it after the bars
    * so the text is not covered.
    */
   static void paintText(JLabel l, Graphics g, String s, int textX, int textY)
   {
      g.setColor(l.getForeground());
      TextPainter.drawText(g,s,textX,textY);
   }

   private static void paintIcon(JLabel l, Graphics g, Icon icon)
   {
      int mode = Renderer3D.getMode();
      // In mode zero x is the horizontal text position minus 4; otherwise a position of 4
      // (SwingConstants.RIGHT) puts the icon 3 pixels from the left edge and any other value puts
      // it 3 pixels from the right, e.g. width 100 and icon width 16 give 81.
      int iconX = mode == 0? l.getHorizontalTextPosition() - 4: ((l.getHorizontalTextPosition() == 4)? 3:
                          (l.getWidth() - icon.getIconWidth() - 3));
      // Centres the icon vertically: height 20 and icon height 16 give y = 10 - 8 = 2.
      icon.paintIcon(l,g,iconX,l.getHeight() / 2 - icon.getIconHeight() / 2);
   }

   private static double percentWidth(Rectangle r, double percent)
   {
      int mode = Renderer3D.getMode();

      // Outside mode zero, 100 percent returns the exact width and other values scale it, e.g. 40
      // percent of 200 gives 80; in mode zero the result is percent times 100 and does not use r.
      return(mode != 0? (percent == 100.0)?r.getWidth():(percent / 100.0 *
                                                         r.getWidth()): percent * 100.0);
   }

   /**
    * Fills four stacked bands, each a quarter of r's height, with gradients going top to upper,
    * upper to middle, middle to lower and lower to bottom, so neighbouring bands meet on the same
    * colour; height 20 gives bands starting at y 0, 5, 10 and 15. With ltr the bands cover the
    * left part up to the percentage width, otherwise they start at that width.
    */
   public void paintGradientBars(Rectangle r, Graphics2D g2, double percentage, boolean ltr, Color background)
   {
      int alternateOffset = Renderer3D.getAlternateOffset();
      double xStart = ltr? 0.0: percentWidth(r,percentage);
      double width = ltr? percentWidth(r,percentage): r.getWidth();
      double height = r.getHeight() / 4.0;
      fillGradient(g2,shadeTop(background),shadeUpper(background),new Rectangle2D.Double(r.x + xStart,r.y,width,height));
      fillGradient(g2,shadeUpper(background),shadeMiddle(background),new Rectangle2D.Double(r.x + xStart,r.y + height,width,
                                                                                            height));
      fillGradient(g2,shadeMiddle(background),shadeLower(background),new Rectangle2D.Double(r.x + xStart,r.y + 2 * height,width,
                                                                                            height));
      fillGradient(g2,shadeLower(background),shadeBottom(background),new Rectangle2D.Double(r.x + xStart,r.y + 3 * height,width,
                                                                                            height));
      
      if (alternateOffset != 0)
         AppUtils.report("rLPVDb");
   }

   /**
    * Solid-colour counterpart of paintGradientBars, covering the same horizontal span at the full
    * height.
    */
   static void paintBar(Rectangle r, Graphics g, double percentage, boolean ltr, Color color)
   {
      int mode = Renderer3D.getMode();

      /* --- generic calcs --- */
      double xStart = ltr? 0.0: percentWidth(r,percentage);
      double width = ltr? percentWidth(r,percentage): r.getWidth();

      /* --- for horizontal orientation --- */
      fillRectangle(g,color,new Rectangle2D.Double(r.x + xStart,r.y,width,r.getHeight()));

      // When AppUtils has a state, the shared mode is incremented, which changes later
      // percentWidth, icon placement and alternate-offset results for every renderer.
      if (AppUtils.getState() != null)
         Renderer3D.setMode(mode + 1);
   }   // paintBar

   /**
    * Subclasses derive five shades from one base colour, and paintGradientBars stacks them top,
    * upper, middle, lower, bottom.
    */
   protected abstract Color shadeBottom(Color color);

   protected abstract Color shadeLower(Color color);

   protected abstract Color shadeMiddle(Color color);

   protected abstract Color shadeTop(Color color);

   protected abstract Color shadeUpper(Color color);

   protected static boolean isSelected(JLabel l)
   {
      // Throws ClassCastException if the label does not implement Selectable.
      return(((Selectable)l).selected());
   }

   protected static void fillGradient(Graphics2D g2, Color from, Color down, Rectangle2D.Double rect)
   {
      // Builds a vertical gradient that starts with the from colour at the rectangle's top edge
      // and ends with the down colour at its bottom edge.
      g2.setPaint(new GradientPaint((float)rect.x,(float)rect.y,from,(float)rect.x,(float)(rect.y + rect.height),down));
      g2.fill(rect);
   }

   protected static void fillRectangle(Graphics g, Color color, Rectangle2D.Double rect)
   {
      g.setColor(color);
      // Coordinates are truncated to ints, so fractional band edges can move by up to a pixel.
      g.fillRect((int)rect.x,(int)rect.y,(int)rect.width,(int)rect.height);
   }

   /**
    * Outside mode zero, 100 makes percentWidth return the full width.
    */
   private static final double DEFAULT_PERCENTAGE = 100.0;
}
