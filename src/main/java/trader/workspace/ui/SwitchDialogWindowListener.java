/*
 * Listens on the workspace switch dialog and clears the WORKSPACE_DIALOG flag of the application's
 * selector state once the dialog goes away.
 */
package trader.workspace.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import feature.selector.SelectorFlags;

/** Clears the session's "workspace dialog open" flag when the dialog closes. */
class SwitchDialogWindowListener extends WindowAdapter
{
    private final WorkspaceSwitchDialog m_dialog;

    SwitchDialogWindowListener(WorkspaceSwitchDialog dialog)
    {
        m_dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        // A dialog that is only hidden gets no windowClosed event, so the close request clears the
        // flag as well.
        windowClosed(e);
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
        WorkspaceSwitchDialog.getApplication().getSelectorState().clear(SelectorFlags.WORKSPACE_DIALOG);
    }
}
