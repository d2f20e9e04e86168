/*
 * Holds two separate combo types, the one being built and the one picked in the pop-up, together
 * with a single pop-up menu. select and setComboType each write only their own field, so neither
 * follows the other. closePopup hides the pop-up but keeps it for reuse.
 */
package feature.optionseries;

import javax.swing.JPopupMenu;

import jcomb.ComboType;

/**
 * The combination that a series panel's strategy builder makes: the type of the strategy built
 * now, the type chosen in its pop-up, and that pop-up.
 */
public class ComboManager {
    private final JPopupMenu m_popup = new JPopupMenu();
    private ComboType m_comboType;
    private ComboType m_selectedComboType;

    public ComboType comboType() {
        return m_comboType;
    }

    public void setComboType(ComboType comboType) {
        m_comboType = comboType;
    }

    public ComboType selectedComboType() {
        return m_selectedComboType;
    }

    public void select(ComboType comboType) {
        m_selectedComboType = comboType;
    }

    public JPopupMenu popup() {
        return m_popup;
    }

    public void closePopup() {
        m_popup.setVisible(false);
    }
}
