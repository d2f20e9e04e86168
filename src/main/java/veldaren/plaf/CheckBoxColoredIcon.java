/*
 * Check box icon whose mark uses a fixed color. A null color falls back to the text color that the
 * base icon uses.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.AbstractButton;

/**
 * A check box whose check mark has its own color.
 */
class CheckBoxColoredIcon extends CheckBoxDefaultIcon {
    private final Color m_mark;

    CheckBoxColoredIcon(JtsCheckBoxUI ui, Color mark) {
        super(ui);
        m_mark = mark;
    }

    @Override
    protected Color getMarkColor(AbstractButton button) {
        return m_mark != null ? m_mark : super.getMarkColor(button);
    }
}
