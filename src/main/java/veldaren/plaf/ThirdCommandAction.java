/*
 * Layout customization action, labelled and grouped through its superclass, whose perform call
 * runs the owning command menu's third command through a static accessor.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.ActionGroup;

class ThirdCommandAction extends LayoutCustomizeAction {
    final CommandMenu owner;

    ThirdCommandAction(CommandMenu commandMenu, String str, ActionGroup actionGroup) {
        super(str, actionGroup);
        this.owner = commandMenu;
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        CommandMenu.runThirdCommand(this.owner);
    }
}
