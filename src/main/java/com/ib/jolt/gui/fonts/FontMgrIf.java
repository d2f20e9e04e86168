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
   void updateInitialParams(InitParams params);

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
      return new RiskFontManager(new InitParams());
   }

   /**
    * The returned manager is built on the given parameters and is not shared.
    */
   static FontMgrIf createFontManager(InitParams params) {
      return new RiskFontManager(params);
   }

   /**
    * Parameters for font initialization.
    *
    */
   @DontObfuscate
   public class InitParams {

       private final int refFontSize;
       private final int minFontSize;
       private final int maxFontSize;
       private final int defaultFontSize;
       private final int defaultGap;
       private final Font font;
       private final double[] fontRatios;

       public InitParams() {
           // Defaults: the reference size and font from FontTools, limits 7 to 50, default size 13.
           this(FontTools.REFERENCE_FONT_SIZE, 7, 50, 13, FontTools.REFERENCE_FONT);
       }

       public InitParams(int refFontSize, int minFontSize, int maxFontSize, int defaultFontSize, Font font) {
           this.refFontSize = refFontSize;
           this.minFontSize = minFontSize;
           this.maxFontSize = maxFontSize;
           this.defaultFontSize = defaultFontSize;
           this.font = font;
           // The gap is the reference size minus the default size, e.g. reference 13 and default 11
           // give a gap of 2.
           this.defaultGap = this.refFontSize - this.defaultFontSize;
           // Ratios are computed once, one per size from min to max, so getFontRatio can look them up
           // by index.
           this.fontRatios = FontTools.calculateFontRatios(this.refFontSize, this.minFontSize, this.maxFontSize);
       }

       public int getRefFontSize() {
           return refFontSize;
       }

       public int getMinFontSize() {
           return minFontSize;
       }

       public int getMaxFontSize() {
           return maxFontSize;
       }

       public int getDefaultFontSize() {
           return defaultFontSize;
       }

       public int getDefaultGap() {
           return defaultGap;
       }

       public Font getFont() {
           return font;
       }

       /**
        * Return a valid font size between {@link #getMinFontSize()} and {@link #getMaxFontSize()}
        *
        * @param inputSize Desired font size
        */
       public int getValidFontSize(int inputSize) {
           // Clamps into [min, max]; e.g. with 7..50, an input of 3 gives 7 and 80 gives 50. If min
           // is greater than max, max wins.
           return Math.min(Math.max(inputSize, minFontSize), maxFontSize);
       }

       /**
        * Returns the precalculated ratio 'size:reference font size' for the given size,
        * clamped to the valid range.
        */
       public double getFontRatio(int inputSize) {
           // Clamping first keeps the index within 0..(max - min), e.g. size 13 with min 7 reads
           // index 6.
           int index = getValidFontSize(inputSize) - this.minFontSize;
           return this.fontRatios[index];
       }

       @Override
       public String toString() {
           // The labels twsDef and twsGap show the default size and the default gap.
           return "InitParams[refSize:" + refFontSize
               + ", minSize:" + minFontSize
               + ", maxSize:" + maxFontSize
               + ", twsDef:" + defaultFontSize
               + ", twsGap:" + defaultGap
               + ", " + FontTools.shortFontString(font)
               + "]";
       }

   }
}
