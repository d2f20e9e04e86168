/*
 * Focus listener for JTSDateCellEditor that ends editing when focus arrives while the editor
 * reports a pending click and more than 500 ms have passed since the time
 * JTSDateCellEditor._access$400 returns. Any other focus gain changes nothing.
 */
package veldaren;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditorFocusListener extends FocusAdapter {
    final JTSDateCellEditor editor;
    
    EditorFocusListener(JTSDateCellEditor editor) {
        this.editor = editor;
    }
    
    @Override public void focusGained(FocusEvent e) {
        boolean focusCausedByClick = JTSDateCellEditor._access$500(editor).isClickPending();
        if (focusCausedByClick) {
            long gotFocusTime = System.currentTimeMillis();
            long partialRecoverFocusTime = JTSDateCellEditor._access$400(editor);
            // Stop editing only once more than 500 ms have passed
            if (500L < (gotFocusTime - partialRecoverFocusTime)) {
                // Example: a gap of 600 ms stops editing, while exactly 500 ms does not, because
                // the test is strict.
                editor.stopCellEditing();
            }
        }
    }
}
