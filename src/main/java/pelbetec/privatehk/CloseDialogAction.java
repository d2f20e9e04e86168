/*
 * A button action whose only effect is closing the given dialog.
 */
package pelbetec.privatehk;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import trader.action.LayoutCustomizeAction;

/** The dialog's OK button: closes the dialog, so the action reads what the user typed. */
class CloseDialogAction extends LayoutCustomizeAction {
    private final JDialog m_dialog;

    CloseDialogAction(PrivateHotkeyAction action, String name, JDialog dialog) {
        // An empty name falls back to OK; the name must not be null.
        super(name.isEmpty() ? "OK" : name);
        m_dialog = dialog;
    }

    @Override
    public void doAction(ActionEvent event) {
        m_dialog.dispose();
    }
}
