/*
 * Base 3D text renderer with a selected flag per instance and a mode shared by every renderer and
 * UI delegate.
 */
package jtable.basic.ui3d;

import jtable.basic.TextRenderer;
import jtable.basic.Selectable;

/*
 * Implements renderer for 3d display
 */
public class Renderer3D extends TextRenderer implements Selectable
{
   /**
    * Constructor
    *
    */
   protected Renderer3D()
   {
      super();
   }
   
   @Override
   public final boolean selected()
   {  return(selected);
   }
   
   public final void selected(boolean selected)
   {  this.selected = selected;
   }


   
   public static void setMode(int mode)
   {  Renderer3D.mode = mode;
   }

   public static int getMode()
   {  return(mode);
   }

   /**
    * Mode zero yields 111; any other mode yields 0.
    */
   public static int getAlternateOffset()
   {  return(getMode() == 0? ALTERNATE_OFFSET: 0);
   }
   
   
   private static final int ALTERNATE_OFFSET = 111;
   private static int mode;

   /**
    * Mode starts at zero, so class loading sets it to 124, and the alternate offset is then 0
    * until setMode(0) is called.
    */
   static
   {  if (getMode() == 0)
         setMode(124);
   }
   
   private boolean selected = false;
}
