/*
 * Forwards the new-workspace action to the dialog's onNewWorkspace, giving LayoutCustomizeAction
 * the name and the flag; the workspace itself is made by the dialog.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlag;

class NewAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    NewAction(WorkspaceSwitchDialog dialog, String name, CommonFlag flag)
    {
        super(name, flag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onNewWorkspace();
    }
}
