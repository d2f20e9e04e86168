/*
 * Copies the popup's selected entry, formatted as the combo formats it, into the field once a
 * selection change settles.
 */
package veldaren;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Moving the hot-list selection writes the selected entry's text into the field.
 */
class MoveRangeListListener implements ListSelectionListener {
    final JTSCombo<?> combo;

    MoveRangeListListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            write(combo);
        }
    }

    private static <V> void write(JTSCombo<V> combo) {
        // Holding the flag shared with MoveRangeDocumentListener keeps the written text from
        // selecting again; a null selection leaves the text alone.
        if (combo.hotListPopup() == null || !JTSCombo.moveRangeMutex(combo).compareAndSet(false, true)) {
            return;
        }
        try {
            V selected = combo.hotListPopup().getSelectedValue();
            if (selected != null) {
                combo.setText(JTSCombo.formatted(combo, selected));
            }
        } finally {
            JTSCombo.moveRangeMutex(combo).set(false);
        }
    }
}
