/*
 * Each insert into or removal from the field's text, while the choice popup is open, selects and
 * scrolls to the list entry equal to the text. Attribute changes are ignored.
 */
package veldaren;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * While a combo field's choice popup is open, the typed text selects the equal choice.
 */
class ComboDocumentListener implements DocumentListener {
    final JTSCombo<?> combo;

    ComboDocumentListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        follow();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        follow();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    private void follow() {
        if (combo.comboPopup().isOpen()) {
            // The match uses equals, and select clears the selection when nothing matches. So
            // typing "AAP" with an entry "AAPL" leaves no row selected.
            combo.comboPopup().select(combo.getText(), true);
        }
    }
}
