/*
 * Forwards the delete action to the dialog's onDeleleWorkspace, passing the column tag to
 * LayoutCustomizeAction; choosing what is deleted is left to the dialog.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

class DeleteAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    DeleteAction(WorkspaceSwitchDialog dialog, ColumnTag tag)
    {
        super(tag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onDeleleWorkspace();
    }
}
