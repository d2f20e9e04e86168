/*
 * Adds the popup's showing flag and a bound cell editor to EditorFlag; release clears showing,
 * sets the inherited flag and stops editing.
 */
package veldaren;

import javax.swing.CellEditor;

/**
 * State that a date cell editor shares with its mouse handler: whether the popup shows, and the
 * flag that lets the click closing the popup through.
 */
public class EditorState extends EditorFlag {
    private CellEditor m_editor;
    private boolean m_showing;

    public void bind(CellEditor editor) {
        m_editor = editor;
    }

    public boolean isShowing() {
        return m_showing;
    }

    public void setShowing(boolean showing) {
        m_showing = showing;
    }

    /**
     * The popup has gone: the click that closed it is let through, and the edit is committed.
     */
    public void release() {
        m_showing = false;
        set(true);
        // Before bind runs there is no editor, and release then changes only the two flags.
        if (m_editor != null) {
            m_editor.stopCellEditing();
        }
    }
}
