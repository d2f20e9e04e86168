/*
 * Check box icon that grows with its UI's font unit.
 */
package veldaren.plaf;

/**
 * A check box scaled to the font of its font type: four font units wide and high.
 */
class CheckBoxFontIcon extends CheckBoxDefaultIcon {
    private final FontTypeAwareCheckBoxUI m_ui;

    CheckBoxFontIcon(FontTypeAwareCheckBoxUI ui) {
        super(ui);
        m_ui = ui;
    }

    @Override
    protected int getSize() {
        // Never smaller than SIZE: unit 4 gives 16, while unit 2 gives 8 and so 13 is used.
        return Math.max(SIZE, 4 * m_ui.getFontUnit());
    }
}
