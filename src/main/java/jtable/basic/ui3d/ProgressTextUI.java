/*
 * Label UI for progress cells that uses the label's PercentageProvider value to split the width
 * into a bar part on the left and a table-background part after it, with the text drawn last. The
 * case of 100 percent at offset zero is passed unchanged to the BarLabelUI superclass.
 */
package jtable.basic.ui3d;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;

import jtable.basic.PercentageProvider;

import veldaren.plaf.ThemeColors;

class ProgressTextUI extends BarLabelUI
{
   ProgressTextUI()
   {  super();
   }

   @Override
   protected void paintEnabledText(JLabel l,Graphics g,String s,int textX,int textY)
   {
      int alternateOffset = Renderer3D.getAlternateOffset();
      double percentage = getPercentage(l);

      // At 100 percent with offset zero there is no partial bar, so the superclass paints the
      // whole cell.
      if ((alternateOffset == 0) && (percentage == 100))
      {
         super.paintEnabledText(l,g,s,textX,textY);
         return;
      }

      Dimension size = l.getSize();

      if (alternateOffset == 0)
      {
         if (isSelected(l))
         {
            Graphics2D g2 = (Graphics2D)g;
            
            // Selected cells use gradients: bar colour from the left up to the percentage width,
            // then table background from that width on, then the text, returning before the flat
            // path.
            paintGradientBars(new Rectangle(size),g2,percentage,true,ThemeColors.progressTheme()
            .barColor());
            paintGradientBars(new Rectangle(size),g2,percentage,false,ThemeColors.tableTheme()
            .backgroundColor());
            
            paintText(l,g,s,textX,textY);
            return;
         }

         paintBar(new Rectangle(size),g,percentage,true,ThemeColors.progressTheme().barColor());
      }

      // Runs for the unselected offset-zero case and for a non-zero offset; with a non-zero offset
      // only this background part and the text are drawn.
      paintBar(new Rectangle(size),g,percentage,false,ThemeColors.tableTheme()
                                                                     .backgroundColor());
      paintText(l,g,s,textX,textY);
   }   // paintEnabledText

   private static double getPercentage(JLabel l)
   {
      // Throws ClassCastException unless the label implements PercentageProvider.
      return(((PercentageProvider)l).percentage());
   }
}
