/*
 * Layout customization action, labelled and grouped through its superclass, whose perform call
 * runs the owning command menu's second command through a static accessor.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.ActionGroup;

class SecondCommandAction extends LayoutCustomizeAction {
    final CommandMenu owner;

    SecondCommandAction(CommandMenu commandMenu, String str, ActionGroup actionGroup) {
        super(str, actionGroup);
        this.owner = commandMenu;
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        CommandMenu.runSecondCommand(this.owner);
    }
}
