/*
 * Sizes the radio circle by the UI's font size but never below 13 pixels: font size 16 gives 16,
 * font size 11 gives 13.
 */
package veldaren.plaf;

/**
 * A radio button circle as high as the font of its font type.
 */
class RadioButtonFontIcon extends RadioIcon {
    private final FontTypeAwareRadioButtonUI m_ui;

    RadioButtonFontIcon(FontTypeAwareRadioButtonUI ui, Object unused) {
        super(ui, unused);
        m_ui = ui;
    }

    @Override
    protected int getSize() {
        return Math.max(SIZE, m_ui.getFontSize());
    }
}
