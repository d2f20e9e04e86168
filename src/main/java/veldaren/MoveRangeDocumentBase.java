/*
 * Funnels text insertions and removals into one refreshRange call for subclasses to supply.
 */
package veldaren;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows the typed text of a field: each change refreshes the range that the text selects.
 */
abstract class MoveRangeDocumentBase implements DocumentListener {

    abstract void refreshRange();

    @Override
    public void insertUpdate(DocumentEvent e) {
        refreshRange();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        refreshRange();
    }

    /**
     * Attribute changes leave the text as it was, so they trigger no refresh.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
