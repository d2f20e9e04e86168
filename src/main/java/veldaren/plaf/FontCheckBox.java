package veldaren.plaf;

import javax.swing.JCheckBox;

import feature.font.FontType;

/**
 * Check box whose box and text follow the size of its font setting.
 */
public class FontCheckBox extends JCheckBox {
    private final FontType m_fontType;

    public FontCheckBox(String text, boolean selected, FontType fontType) {
        super(text, selected);
        m_fontType = fontType;
        // The super constructor already called updateUI while the field was still null, which
        // installed the default UI; this second call swaps in the font-aware one.
        updateUI();
    }

    @Override
    public void updateUI() {
        if (m_fontType != null) {
            setUI(new FontTypeAwareCheckBoxUI(m_fontType));
        } else {
            super.updateUI();
        }
    }

    public FontType getFontType() {
        return m_fontType;
    }
}
