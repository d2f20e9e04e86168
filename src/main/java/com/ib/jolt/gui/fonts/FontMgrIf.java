package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Font;

/**
 * Interface to restrict UI code to use supported font-related methods.
 */
@DontObfuscate 
public interface FontMgrIf {

   void addFontChangeListener(FontChangeListenerIf listener);
   void removeFontChangeListener(FontChangeListenerIf listener);
   
   // factory method to create an isolated factory for font types
   FontTypeFactory createFontFactory();

   /**
    * Replaces the size limits, reference size and base font the manager works from.
    */
   void updateInitialParams(FontMgrIf$InitParams params);

   int getMinFontSize();
   int getMaxFontSize();
   Font getBaseFont();
   int getFontSize();

   /**
    * Gap that is added to the font size to get the corrected font size.
    */
   int getBaseGap();
   
   /**
    * Font size used inside HTML text, which is not the same as the point size.
    */
   int getHtmlFontSize();

   /**
    * Calculates the ratio 'size:reference font size'.
    */
   double getFontRatio(int size);
	
   /**
    * Get ToolTip text HTML wrapper.
    * @return String HTML wrapper
    */
   String getToolTipHead();

   /**
    * Create a new font from the given font with the specified size difference and style.
    * 
    * @see {@linkplain #onFontChanged(Font)}
    * 
    * @param font Base font
    * @param diff Size difference relative to the base font
    * @param style Font style as defined in {@link Font}
    * @return New font
    */
   Font deriveFont(Font font, int diff, int style);

   /**
    * Notifies the font manager of a new base font.
    *
    * @param font Desired font
    */
   void onFontChanged(Font font);

   /**
    * Return a valid font size for current min/max limit.
    * 
    * @param inputSize Desired font size
    * @return a valid font size between {@link #getMinFontSize()} and {@link #getMaxFontSize()}
    */
   int getValidFontSize(int inputSize);
   
   /**
    * Gives access to the FontTools instance of this manager.
    */
   FontTools getFontTools();
  
   /**
    * Calculate the font size to be used for HTML.
    */
   default int calulateHtmlFontSize(int fontSize) {
      // Delegates to FontTools so every manager uses the same HTML size mapping.
      return FontTools.calulateHtmlFontSize(fontSize);
   }
	
   /**
    * Calculates the defined font size plus the base gap.
    * @return Corrected effective font size
    */
	default int getCorrectedFontSize() {
	   // With the default parameters the gap is the reference size minus 13, so the corrected size
	   // equals the reference size at the default font size.
	   return getFontSize() + getBaseGap();
	}
	
   /**
    * Uses the default parameters: sizes 7 to 50 with default size 13 and the reference font.
    */
   static FontMgrIf createFontManager() {
      return new RiskFontManager(new FontMgrIf$InitParams());
   }

   /**
    * The returned manager is built on the given parameters and is not shared.
    */
   static FontMgrIf createFontManager(FontMgrIf$InitParams params) {
      return new RiskFontManager(params);
   }

}
