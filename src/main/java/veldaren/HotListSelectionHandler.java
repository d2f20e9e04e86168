/*
 * A Runnable that captures a combo, its document and a list selection model, and on run passes the
 * same three to the static JTSCombo.detachMoveRange.
 */
package veldaren;

import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

/**
 * Run when the hot-list popup closes: the field's text and the list's selection stop following
 * each other.
 */
class HotListSelectionHandler implements Runnable {
    final JTSCombo<?> combo;
    final Document document;
    final ListSelectionModel selectionModel;

    HotListSelectionHandler(JTSCombo<?> combo, Document document, ListSelectionModel selectionModel) {
        this.combo = combo;
        this.document = document;
        this.selectionModel = selectionModel;
    }

    @Override
    public void run() {
        JTSCombo.detachMoveRange(combo, document, selectionModel);
    }
}
