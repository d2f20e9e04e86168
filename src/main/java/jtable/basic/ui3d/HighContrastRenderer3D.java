/*
 * Single shared 3D renderer painted by one HighContrastUI.
 */
package jtable.basic.ui3d;

import jtable.basic.Selectable;

public class HighContrastRenderer3D extends Renderer3D implements Selectable
{
   protected HighContrastRenderer3D()
   {  setUI(highContrastUI);
   }
   
   /**
    * Declared above INSTANCE so the UI already exists when the constructor installs it.
    */
   private static final HighContrastUI highContrastUI = new HighContrastUI();
   
   
   public static final HighContrastRenderer3D INSTANCE = new HighContrastRenderer3D();


}
