package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;

/**
 * Interface for single font asset.<br>
 * It covers all font related information from the style to current size relative to the base font.
 * 
 */
@DontObfuscate 
public interface FontTypeIf  {

	/**
	 * Get unique font type id.
    */
	String getFontTypeId();
	  
	default Font getFont() {
	   // By default this returns the reference font, so implementations that do not override it do
	   // not follow base font changes.
	   return FontTools.REFERENCE_FONT;
	}

	/** 
	 * Get size difference to base font.<br>
	 * <b>+1</b> is default+1 while <b>-1</b> is default-1. 
	 */
	default int getDiff() {
	   return 0;
	}

	default int getFontSize() {
	  return getFont().getSize(); 
	}
	
	default int getStyle() {
	   return getFont().getStyle();
	}
	
	/**
	 * Determines the base line value derived from the label height.
	 */
	default int getBaseLine() {
	  // Derived from getLabelHeight, so overriding the height also shifts the base line.
	  return FontTools.calculateBaseLine(getLabelHeight());	   
	}
	
	/** 
	 * Get height correction; 0 if none.
	 */
	default int getCorrectHeight() {
	  
	   return 0;
	}
	 
	/** 
	 * Returns the label height for the current font size.
	 * 
	 * @return Cell height
	 * 
	 */	   
	default int getLabelHeight() {
	   // Example: size 12 gives round(14.04) = 14.
	   return Math.round(1.17f*getFontSize());
	}

	
  /** 
    * Apply the font of this type to the components.
    * @param components element list 
    */
   default void applyFont(Component ... components) {
      // A null varargs array is passed on to Arrays.asList as is.
      applyFont(Arrays.asList(components));
   }
	
   /** 
     * Apply the font of this type to the components; null entries and components
     * that already use the font are skipped.
     * 
     * @param components component list 
     */
   default void applyFont(Iterable<? extends Component> components){
	   // When the flags are set, only the first component is processed, and its font is set
	   // without the null or same-font checks.
	   final int[] flags   = FontTools.getFlags();
	   
	   for (Component cmp: components) {
	      final Font    font    = getFont();
	      if (flags == null && cmp == null) {
	         // empty
	      }
	      else if (flags == null && cmp.getFont() == font) {
	         // same font
	      }
	      else {
	         cmp.setFont(font);
	      }
	      if (flags != null) {
	         return; // break out from loop
	      }
	   }
   }

}
