package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.util.Arrays;

/**
 * Allow setting fonts from a central location if the implementation supports
 * font-change notification.
 */
@DontObfuscate
public interface ConfigurableFontsIf {
   
   /**
    * Re-applies the fonts of the implementation.
    */
   void updateFonts();

   /**
    * Convenience method to update several instances.
    *
    * @param more optional list
    */
   static void update(ConfigurableFontsIf ...more) {
      // A null varargs array is passed on to Arrays.asList as is.
      update(Arrays.asList(more));
   }
   
   /**
    * Convenience method to update several instances.
    *
    * @param more optional list
    */
   static void update(Iterable<ConfigurableFontsIf> more) {
      // The flags from FontTools decide the path: when they are null, every non-null entry is
      // updated; when they are set, only the first entry is processed before returning.
      final int[] flags = FontTools.getFlags();
      if (flags == null && more == null) {
         return;
      }
      // A null iterable is only tolerated when the flags are null; otherwise the loop is entered
      // with it.
      for (ConfigurableFontsIf action : more) {
         if (flags != null || action != null) {
            action.updateFonts();           
         }
         
         if (flags != null) {
            return;
         }
      }
   }
   
}
