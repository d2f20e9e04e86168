/*
 * Subclasses build the controls and call fireChange. It wraps the field and text in a FieldUpdate
 * and passes it straight to the owning dialog's handleEvent on the caller's thread.
 */
package jsecdef;

import javax.swing.JPanel;

/**
 * The filter row of a security definition dialog; its changes go to the dialog.
 */
public abstract class FilterPanel extends JPanel {

    private final SecDefDialog m_dialog;

    protected FilterPanel(SecDefDialog dialog) {
        m_dialog = dialog;
    }

    protected void fireChange(Fields field, String text) {
        m_dialog.handleEvent(new FieldUpdate(field, text));
    }
}
