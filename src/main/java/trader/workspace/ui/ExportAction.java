/*
 * Forwards the export action to the dialog's onExportWorkspace; the name goes to
 * LayoutCustomizeAction, and the dialog does the exporting.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;


class ExportAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    ExportAction(WorkspaceSwitchDialog dialog, String name)
    {
        super(name);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onExportWorkspace();
    }
}
