/*
 * Forwards the move-down action to the dialog's onMoveDown, giving LayoutCustomizeAction only a
 * flag and no name.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlag;

class MoveDownAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    MoveDownAction(WorkspaceSwitchDialog dialog, CommonFlag flag)
    {
        // The cast picks the constructor taking a String and a flag over the one taking a
        // ColumnTag.
        super((String) null, flag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onMoveDown();
    }
}
