/*
 * Forwards the cancel action to the dialog's onCancel; the column tag goes to
 * LayoutCustomizeAction unchanged, and the action keeps only the dialog.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

class CancelAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    CancelAction(WorkspaceSwitchDialog dialog, ColumnTag tag)
    {
        super(tag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onCancel();
    }
}
