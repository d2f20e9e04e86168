/*
 * Metal combo editor whose text field selects all its text on each focus gain, so typing replaces
 * the whole value.
 */
package veldaren.plaf;

import javax.swing.plaf.metal.MetalComboBoxEditor;

/**
 * The editor of an editable combo: its text is selected whole when it gets the focus.
 */
class ComboEditor extends MetalComboBoxEditor.UIResource {

    ComboEditor() {
        editor.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                editor.selectAll();
            }
        });
    }
}
