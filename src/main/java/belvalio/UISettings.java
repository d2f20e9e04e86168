package belvalio;

import mivalia.DontObfuscate;

/**
 * Look of the program that a workspace carries: the font family and the large menu text.
 */
public class UISettings implements DontObfuscate {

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
}
