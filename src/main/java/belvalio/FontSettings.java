/*
 * Plain holder of a font name and a menu text size flag.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * The font settings of a workspace: the font family (null for the default) and the large menu text.
 */
public class FontSettings implements DontObfuscate {

    private String m_fontName;
    private boolean m_largeMenuText;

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

    /**
     * Returns both values to those of a new instance: a null font name and normal menu text.
     */
    public void resetToDefaults() {
        m_fontName = null;
        m_largeMenuText = false;
    }
}
