/*
 * Forwards the import action to the dialog's onImportWorkspace; the name goes to
 * LayoutCustomizeAction, and the dialog does the importing.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;


class ImportAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    ImportAction(WorkspaceSwitchDialog dialog, String name)
    {
        super(name);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onImportWorkspace();
    }
}
