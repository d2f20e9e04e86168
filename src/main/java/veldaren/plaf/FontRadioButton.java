package veldaren.plaf;

import javax.swing.JRadioButton;

import feature.font.FontType;

/**
 * Radio button whose dot and text follow the size of its font setting.
 */
public class FontRadioButton extends JRadioButton {
    private final FontType m_fontType;

    public FontRadioButton(String text, boolean selected, FontType fontType) {
        super(text, selected);
        m_fontType = fontType;
        // The super constructor ran updateUI before the field was set, so the default UI went in
        // first; this call replaces it with the font-aware one.
        updateUI();
    }

    @Override
    public void updateUI() {
        if (m_fontType != null) {
            setUI(new FontTypeAwareRadioButtonUI(m_fontType));
        } else {
            super.updateUI();
        }
    }

    public FontType getFontType() {
        return m_fontType;
    }
}
