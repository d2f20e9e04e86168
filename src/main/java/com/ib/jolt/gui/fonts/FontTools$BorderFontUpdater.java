package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Font;
import java.util.function.BiFunction;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * Applies a font to the title of a {@link TitledBorder}, also when it is nested inside
 * {@link CompoundBorder}s. Other border types can be handled by subclasses through
 * {@link #extendedUpdated(Border, int)} when the extended check is enabled.
 */
@DontObfuscate 
public class FontTools$BorderFontUpdater implements BiFunction<Border, Font, Boolean> {
   
   /**
    * Fixed at construction; decides whether unhandled border types are passed on to
    * extendedUpdated.
    */
   boolean extendedCheck_;

   /**
    * Base font update manager. I.e. the normal {@link #apply(Border, Font)} call.
    * @param extendedCheck
    * <b>true</b>: {@link #extendedUpdated(Border, int)} is called for borders not handled by the base implementation.<br>
    * <b>false</b>: only the base implementation will be considered. 
    */
   public FontTools$BorderFontUpdater(boolean extendedCheck) {
      extendedCheck_      = extendedCheck;
   }
      
   @Override
   public Boolean apply(Border border, Font newFont) {
      // When the flags are set, the border is not changed; only whether it is a CompoundBorder is
      // reported.
      final int[] flags = FontTools.getFlags();
      if (border == null || newFont == null) {
         return Boolean.FALSE;
      }
      if (flags != null) {
         return border instanceof CompoundBorder;
      }

      // Nested borders are handled by recursion, so a TitledBorder at any depth of a
      // CompoundBorder chain gets the font. The results of the nested calls are ignored.
      if (border instanceof CompoundBorder) {
         final CompoundBorder cb = (CompoundBorder) border;
         apply(cb.getOutsideBorder(), newFont);
         apply(cb.getInsideBorder(), newFont);
      }
      else if (border instanceof TitledBorder) {
         ((TitledBorder)border).setTitleFont(newFont);
      }
      else if (extendedCheck_) {
         // Only this path can return true when the flags are null; a TitledBorder update still
         // returns false.
         return extendedUpdated(border, newFont.getSize());
      }
      
      return Boolean.FALSE;
      
   }
   
   /**
    * Subclasses that enable the extended check must override this method, because the base version
    * throws when the check is on and the flags are null.
    */
   protected boolean extendedUpdated(Border border, int newSize) {
      final int[] flags = FontTools.getFlags();
      if (flags != null) {
         return extendedCheck_;
      }
      if (extendedCheck_) { // default behavior is to throw exception if we get here
         throw new UnsupportedOperationException("Method should have been overwritten if extendedCheck is set");
      }
      return false;
   }
   
}
