/*
 * Forwards the move-up action to the dialog's onMoveUp, giving LayoutCustomizeAction only a flag
 * and no name.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlag;

class MoveUpAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    MoveUpAction(WorkspaceSwitchDialog dialog, CommonFlag flag)
    {
        // The cast picks the constructor taking a String and a flag over the one taking a
        // ColumnTag.
        super((String) null, flag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onMoveUp();
    }
}
