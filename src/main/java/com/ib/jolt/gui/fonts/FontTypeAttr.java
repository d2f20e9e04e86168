package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Font;

/**
 * Defines <b>base</b> information for a font type: id, size difference, style and height correction.
 */
@DontObfuscate
public class FontTypeAttr {
    // Font-Types with plain style
    public static final FontTypeAttr ATTR_PLAIN             = getPlain("PLAIN", 0);     // default plain font
    /**
     * Each of these constants has only an id and a size offset; style is plain and there is no
     * height correction.
     */
    public static final FontTypeAttr ATTR_PLUS_1            = getPlain("PLUS_1", 1);     // default+1
    public static final FontTypeAttr ATTR_PLUS_2            = getPlain("PLUS_2", 2);     // default+2
    public static final FontTypeAttr ATTR_PLUS_3            = getPlain("PLUS_3", 3);     // default+3
    public static final FontTypeAttr ATTR_PLUS_4            = getPlain("PLUS_4", 4);     // default+4
    public static final FontTypeAttr ATTR_MINUS_1           = getPlain("MINUS_1", -1);    // default-1
    public static final FontTypeAttr ATTR_MINUS_2           = getPlain("MINUS_2", -2);    // default-2
    public static final FontTypeAttr ATTR_MINUS_3           = getPlain("MINUS_3", -3);    // default-3
    public static final FontTypeAttr ATTR_MINUS_4           = getPlain("MINUS_4", -4);    // default-4

    // Font-Types with bold style
    public static final FontTypeAttr ATTR_BOLD              = getBold("BOLD", 0);     // default bold font
    public static final FontTypeAttr ATTR_BOLD_PLUS_1       = getBold("BOLD_PLUS_1", 1);
    public static final FontTypeAttr ATTR_BOLD_PLUS_2       = getBold("BOLD_PLUS_2", 2);
    public static final FontTypeAttr ATTR_BOLD_PLUS_3       = getBold("BOLD_PLUS_3", 3);
    public static final FontTypeAttr ATTR_BOLD_PLUS_4       = getBold("BOLD_PLUS_4", 4);
    public static final FontTypeAttr ATTR_BOLD_MINUS_1      = getBold("BOLD_MINUS_1", -1);
    public static final FontTypeAttr ATTR_BOLD_MINUS_2      = getBold("BOLD_MINUS_2", -2);
    // Other Font-Types with italic style
    public static final FontTypeAttr ATTR_ITALIC            = getItalic("ITALIC", 0);    // default italic font
    /**
     * Context menus use the base size minus one, so they match MINUS_1 in size but have their own
     * id.
     */
    public static final FontTypeAttr ATTR_CONTEXT_MENU      = getPlain("CONTEXT_MENU", -1);

    // Font-Types with height correction
    public static final FontTypeAttr ATTR_TABLE_ROW_HEIGHT  = new FontTypeAttr("TABLE_ROW_HEIGHT", 0, Font.PLAIN, 18);
    /**
     * A nonzero height correction replaces the measured label height; see FontType.correctHeight
     * for how it is scaled.
     */
    public static final FontTypeAttr ATTR_COMBO_OR_LIST     = new FontTypeAttr("COMBO_OR_LIST", 0, Font.PLAIN, 20);

    
    private final String fontTypeId; // identifier of the font type
    private final int diff;             // size difference relative to the base font
    private final int style;           // font style PLAIN, BOLD, ITALIC
    private final int heightCorrection;  // a specific correction for the base font line height

	/**
	 *
	 * @param fontTypeId identifier of the font type
	 * @param diff size difference relative to the base font
	 * @param style eg. Font.PLAIN
	 * @param heightCorrection a specific correction for the label height and base line
	 */
	public FontTypeAttr(String fontTypeId, int diff, int style, int heightCorrection){
		// The id is not checked here; FontType rejects blank ids when a type is created.
		this.fontTypeId =  fontTypeId;
		this.diff = diff;
		this.style = style;
		this.heightCorrection = heightCorrection;
	}

	/**
	 * A height correction of 0 leaves the measured heights unchanged.
	 */
	public static FontTypeAttr getPlain(String fontTypeId, int diff) {
	   return new FontTypeAttr(fontTypeId, diff, Font.PLAIN, 0);	   
	}
	   
	public static FontTypeAttr getBold(String fontTypeId, int diff) {
	   return new FontTypeAttr(fontTypeId, diff, Font.BOLD, 0);	   
	}
	
	public static FontTypeAttr getItalic(String fontTypeId, int diff) {
	   return new FontTypeAttr(fontTypeId, diff, Font.ITALIC, 0);	   
	}
	
	   
	public String getFontTypeId(){
		return fontTypeId ;
	}

	public int getHeightCorrection(){
		return heightCorrection ;
	}

	public int getDiff(){
		return diff ;
	}

	public int getStyle(){
		return style ;
	}

	@Override
	public String toString(){
		// The style is shown in short form through FontTools.
		return "typeId:'"+fontTypeId + "', diff:" + diff + ", style:" + FontTools.shortFontStyle(style) + ", h.correction:" + heightCorrection;
	}

}
