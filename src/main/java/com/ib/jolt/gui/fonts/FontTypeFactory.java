package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Font;
import java.util.Objects;

/**
 * Factory methods to construct font types registered at the font manager.
 * 
 */
@DontObfuscate 
public class FontTypeFactory {

   /**
    * Every type created here is registered with this manager, so it is updated when the base font
    * changes.
    */
   private final RiskFontManager fontManager;

	FontTypeFactory(RiskFontManager fontManager){
	   super();
		this.fontManager = fontManager;
	}
	
	/** 
	 * Create a font type from the given attributes.
	 * 
	 * @param attr e.g. constants from class FontTypeAttr
	 */
	public FontTypeIf create(FontTypeAttr attr){
	   // Fails with a clear message rather than a later NullPointerException.
	   Objects.requireNonNull(attr, "attr can't be null");
		FontType font = new FontType(attr.getFontTypeId(), attr.getDiff(), attr.getStyle(), attr.getHeightCorrection());
		// Registration comes after construction; a blank id throws before anything is registered.
		fontManager.addFontType(font);
		return font;
	}

	/** 
	 * Create a font type with the given style flags.
	 * 
	 * @see {@link FontTypeAttr}
	 */
	public FontTypeIf create(String fontTypeId, int diff, boolean isBold, boolean isItalic){
		FontType font = new FontType(fontTypeId, diff, FontTools.buildFontStyle( isBold,  isItalic), 0);
		fontManager.addFontType(font);
		return font;
	}

	/** 
	 * Create plain font type.
	 */
	public FontTypeIf createPlane(String fontTypeId, int diff){
		FontType font = new FontType(fontTypeId, diff, FontTools.buildFontStyle(false, false), 0);
		fontManager.addFontType(font);
		return font;
	}
	
   /** 
    * Create plain font type with height correction.
    */
	public FontTypeIf createPlane(String fontTypeId, int diff, int heightCorrection){
		// The type is built with correction 0 and then set through setHeightCorrection, which
		// applies the correction to the current font right away.
		FontType font = new FontType(fontTypeId, diff, FontTools.buildFontStyle(false, false), 0);
		font.setHeightCorrection(heightCorrection);
		fontManager.addFontType(font);
		return font;
	}

	/** 
	 * Create bold font type.
	 */
	public FontTypeIf createBold(String fontTypeId, int diff){
		FontType font = new FontType(fontTypeId, diff, FontTools.buildFontStyle(true, false), 0);
		fontManager.addFontType(font);
		return font;
	}
	
   /** 
    * Create italic font type.
    */
	public FontTypeIf createItalic(String fontTypeId, int diff){
		FontType font = new FontType(fontTypeId, diff, FontTools.buildFontStyle(false, true), 0);
		fontManager.addFontType(font);
		return font;
	}

   /**
    * Create a fixed font type based on the given font.
    */
   public FontTypeIf createFixedFont(String fontTypeId, int diff, int style, int heightCorrection, Font baseFont) {
      // The factory is passed to the fixed type along with its base font.
      FixedFontType fixedFontType = new FixedFontType(this, fontTypeId, diff, style, heightCorrection, baseFont);
      fontManager.addFontType(fixedFontType);
      return fixedFontType;
   }

}
