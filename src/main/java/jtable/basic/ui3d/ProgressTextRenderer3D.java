/*
 * Single shared progress renderer whose percentage ProgressTextUI reads while painting, so callers
 * set it on INSTANCE for each cell.
 */
package jtable.basic.ui3d;

import jtable.basic.TextRenderer3D;
import jtable.basic.PercentageProvider;

public class ProgressTextRenderer3D extends TextRenderer3D implements PercentageProvider
{
   /**
    * Declared before INSTANCE so it exists when the private constructor installs it.
    */
   public static final ProgressTextUI PROGRESS_UI	= new ProgressTextUI();

   public static final ProgressTextRenderer3D INSTANCE = new ProgressTextRenderer3D();
   private double m_percentage = 100;
   
   public void percentage(double percentage)
   {
      m_percentage = percentage;
   }

   @Override
   public double percentage()
   {
      return(m_percentage);
   }
   
   private ProgressTextRenderer3D()
   {  setUI(PROGRESS_UI);
   }
}
