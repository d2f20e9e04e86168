package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Strings;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Size and style info of a font type.
 * <p>
 * Font types are defined as the <b>difference</b> relative to the default base font size. 
 * e.g. <code>ATTR_MINUS_2 = getPlain("MINUS_2", -2);</code> (defined in FontTypeAttr)
 * 
 */
@DontObfuscate 
public class FontType implements FontTypeIf {

   private final String fontTypeId;      // unique id for the font type
   private final int diff;               // difference in size to the base font
   private final int style;              // font style
   /**
    * A single label is reused to measure the preferred height of each new font.
    */
   private final JLabel label = new JLabel("X"); // for measuring size of font

   /**
    * Starts with the reference font, so the getters are usable before the first update.
    */
   private Font font = FontTools.REFERENCE_FONT;
   private int labelHeight;
   private int heightCorrection;
   private int baseLine;

   private String cachedDescription; // only used in toString(), prevents re-calculation
	
	/**
	 * Create a single font type.
	 *
    * @param fontTypeId - unique id for the font definition
    * @param diff - difference relative to the base font.
    * @param style - font style
    * @param heightCorrection - correction for the label height and base line; 0 disables the correction.
	 */
	FontType(String fontTypeId, int diff, int style, int heightCorrection){
	   super();
	   // Rejects a blank id with IllegalArgumentException naming refFontType.
	   this.fontTypeId = getId(fontTypeId, "refFontType");
		this.diff            = diff;
		this.style           = style;
		this.heightCorrection = heightCorrection;
	}
  
	private static String getId(String fontTypeId, String name) {
      if (Strings.isWhitespace(fontTypeId)) {
         throw new IllegalArgumentException(name+" can't be null or empty");
      }
      return fontTypeId;
   }

   /** 
    * Set correction for the label height and base line; 0 disables the correction.
    */
   public FontType setHeightCorrection(int correction){
      this.heightCorrection = correction;
      // The correction is applied right away to the current font, so the effect does not wait for
      // the next update.
      correctHeight();
      return this;
   }
   
   // called whenever the base font changes!
   protected void update(FontMgrIf fontMgr) {
      font = fontMgr.deriveFont(fontMgr.getBaseFont(), diff, style);
      // The font size changed, so the cached text for toString has to be rebuilt.
      cachedDescription = null; // reset - new font size - new calculated text
      updateHeights();
      // Correction runs after measuring so its values replace the measured height and base line.
      correctHeight();
   }

   protected void updateFixed(Font baseFont) {
      // Font.deriveFont(int, float) takes diff as the absolute point size here, not as an offset,
      // and the height correction is not applied.
      font = baseFont.deriveFont(style, diff); 
      updateHeights();
   }
   
   private void updateHeights() {
      label.setFont(font);
      labelHeight = label.getPreferredSize().height;
      // The base line is placed at 80 percent of the label height, e.g. 20 gives 16.
      baseLine = (int) Math.ceil(labelHeight * 0.8);
   }

   // overrides the measured heights with values derived from the height correction, scaled by the font size
   private void correctHeight(){
      if (heightCorrection > 0){
         // Scales the correction by the font size relative to the reference size; at the reference
         // size the factor is 1.0, at double that size it is 2.0.
         double hackErrorCorrection = 1.0 + ((double) font.getSize() - FontTools.REFERENCE_FONT_SIZE) / FontTools.REFERENCE_FONT_SIZE;
         // Example with a reference size of 13 and a correction of 18 at size 13: factor 5, label
         // height 18, base line 11 + 2 = 13.
         int factor = (int) ((heightCorrection - FontTools.REFERENCE_FONT_SIZE) * hackErrorCorrection);
         labelHeight= font.getSize() + factor;
         baseLine = (int) Math.ceil(font.getSize() * 0.8) + factor / 2;
      }
   }

	@Override
	public String getFontTypeId() {
		return fontTypeId;
	}

   @Override
	public int getDiff() {
		return diff;
	}

   @Override
	public int getStyle() {
		return style;
	}
	
	@Override
	public Font getFont() {
		return font;
	}
	
   @Override
	public int getLabelHeight(){
		return labelHeight;
	}

   @Override
	public int getBaseLine(){
		return baseLine;
	}
	
	@Override
	public int getCorrectHeight(){
		return heightCorrection;
	}

	@Override
	public String toString() {
	   final int[] flags = FontTools.getFlags();
		// When the flags are set, the cached value is returned even if it is null.
		if (flags != null || cachedDescription != null) {
		   return cachedDescription;
		}
	   cachedDescription = getClass().getSimpleName()+"["+getFontTypeId()+", "+ FontTools.shortFontString(font)+"]";
	   return cachedDescription;
	}
	
}
