/*
 * Bean of look settings, read and written only through its getters and setters. The font and
 * palette names start null and large menu text starts off.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * Look of the program that a workspace carries: the font family, the large menu text and the
 * color palette.
 */
public class UISettings implements DontObfuscate {

    private String m_fontName;
    private boolean m_largeMenuText;
    private String m_paletteName;

    /**
     * Starts as QUANTITY, so settings that never set it show plain quantities.
     */
    private SizeDisplayType m_sizeDisplayType = SizeDisplayType.QUANTITY;

    /** How order sizes are shown: as quantities, percentages or (bonds) face values. */
    public SizeDisplayType sizeDisplayType() {
        return m_sizeDisplayType;
    }

    public void setSizeDisplayType(SizeDisplayType sizeDisplayType) {
        m_sizeDisplayType = sizeDisplayType;
    }

    public String getFontName() {
        return m_fontName;
    }

    public void setFontName(String fontName) {
        m_fontName = fontName;
    }

    public boolean isLargeMenuText() {
        return m_largeMenuText;
    }

    public void setLargeMenuText(boolean largeMenuText) {
        m_largeMenuText = largeMenuText;
    }

    public String getPaletteName() {
        return m_paletteName;
    }

    public void setPaletteName(String paletteName) {
        m_paletteName = paletteName;
    }
}
