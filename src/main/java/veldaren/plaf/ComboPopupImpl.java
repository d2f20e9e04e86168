/*
 * Combo popup that copies the combo's font to its list at each show, so a font changed after
 * creation appears the next time the popup opens.
 */
package veldaren.plaf;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The popup of a combo: its list shows in the combo's font.
 */
class ComboPopupImpl extends BasicComboPopup {
    ComboPopupImpl(BasicComboBoxUI ui, JComboBox<Object> comboBox) {
        super(comboBox);
    }

    @Override
    public void show() {
        list.setFont(comboBox.getFont());
        super.show();
    }
}
