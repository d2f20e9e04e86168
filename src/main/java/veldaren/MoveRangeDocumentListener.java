/*
 * On each text change of the combo's field, selects and scrolls to the hot-list entry matching the
 * trimmed text, or clears the selection when nothing matches or the text is blank.
 */
package veldaren;

import jcolumn.model.HotListEntry;

/**
 * While the hot-list popup is open, the typed text selects the first price alias whose name starts
 * with it, or else the entry shown as that text.
 */
class MoveRangeDocumentListener extends MoveRangeDocumentBase {
    final JTSCombo<?> combo;

    MoveRangeDocumentListener(JTSCombo<?> combo) {
        this.combo = combo;
    }

    @Override
    void refreshRange() {
        select(combo);
    }

    private static <V> void select(JTSCombo<V> combo) {
        // Skips when no popup is open, or when the shared flag is already set, as
        // MoveRangeListListener holds it while writing the field, so its own text change does not
        // reselect.
        if (combo.hotListPopup() == null || !JTSCombo.moveRangeMutex(combo).compareAndSet(false, true)) {
            return;
        }
        try {
            String text = combo.getText().trim();
            Object match = text.isEmpty() ? null : JTSCombo.matchingPriceAlias(combo, text);
            if (match == null && !text.isEmpty()) {
                for (V value : combo.hotList()) {
                    if (text.equals(JTSCombo.formatted(combo, value))) {
                        match = value;
                        break;
                    }
                }
            }
            // An index of -1 clears the popup's selection and scrolls nowhere.
            int index = match == null ? -1 : combo.hotList().indexOf(match);
            combo.hotListPopup().setSelectedIndex(index);
            if (index >= 0) {
                combo.hotListPopup().list().ensureIndexIsVisible(index);
            }
        } finally {
            JTSCombo.moveRangeMutex(combo).set(false);
        }
    }
}
