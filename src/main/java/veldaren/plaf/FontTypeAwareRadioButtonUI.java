package veldaren.plaf;

import feature.font.FontType;

import javax.swing.Icon;

import twslaunch.veldaren.plaf.LauncherRadioButtonUI;

/**
 * UI for {@link javax.swing.JRadioButton}, which accounts for the
 * font-type being used render the component.
 */
public class FontTypeAwareRadioButtonUI extends LauncherRadioButtonUI {
    /**
     * May be null, in which case the default icon is used.
     */
    private final FontType m_fontType;

    public FontType getFontType() {
        return m_fontType;
    }

    /**
     * Creates a UI for a {@link javax.swing.JRadioButton}.
     */
    public FontTypeAwareRadioButtonUI(FontType fontType) {
        m_fontType = fontType;
    }

    /**
     * @return scaled radio-button icon when applicable, or defaults one for the UI
     * without font type
     */
    public Icon getDefaultIcon() {
        // A font icon is returned whenever a font type is set; otherwise the inherited default
        // icon is returned.
        boolean flag = !DisplayFlags.isBypassed();
        FontTypeAwareRadioButtonUI fontTypeAwareRadioButtonUI = this;
        if(flag)
        {
            if(fontTypeAwareRadioButtonUI.m_fontType != null)
                return new RadioButtonFontIcon(this, null);
            fontTypeAwareRadioButtonUI = this;
        }
        return super.getDefaultIcon();
    }

    /**
     * Requires a non-null font type. With null this throws NullPointerException.
     */
    protected int getFontSize() {
        return m_fontType.font().getSize();
    }
}
