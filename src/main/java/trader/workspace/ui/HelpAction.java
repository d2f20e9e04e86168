/*
 * Forwards the help action to the dialog's onHelp; the column tag goes to LayoutCustomizeAction
 * unchanged, and the action keeps only the dialog.
 */
package trader.workspace.ui;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

class HelpAction extends LayoutCustomizeAction
{
    private final WorkspaceSwitchDialog m_dialog;

    HelpAction(WorkspaceSwitchDialog dialog, ColumnTag tag)
    {
        super(tag);
        m_dialog = dialog;
    }

    @Override
    public void perform(ActionEvent event)
    {
        m_dialog.onHelp();
    }
}
