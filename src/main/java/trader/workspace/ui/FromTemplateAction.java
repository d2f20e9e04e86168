/*
 * Forwards the from-template action to the dialog's onFromTemplate, passing both the column tag
 * and the flag to LayoutCustomizeAction; the action itself keeps only the dialog.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

class FromTemplateAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    FromTemplateAction(WorkspaceSwitchDialog dialog, ColumnTag tag, CommonFlag flag)
    {
        super(tag, flag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onFromTemplate();
    }
}
