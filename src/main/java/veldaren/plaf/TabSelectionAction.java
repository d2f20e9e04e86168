/*
 * Layout customization action, labelled and grouped through its superclass, that reapplies the tab
 * panel's current selection to the same panel.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.ActionGroup;
import trader.tab.TabPanel;

class TabSelectionAction extends LayoutCustomizeAction {
    final TabPanel tab;
    final CommandMenu owner;

    TabSelectionAction(CommandMenu commandMenu, String str, ActionGroup actionGroup, TabPanel tabPanel) {
        super(str, actionGroup);
        this.owner = commandMenu;
        this.tab = tabPanel;
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        // Reading and reapplying the same selection makes the panel go through applySelection
        // again; the command menu owner plays no part.
        this.tab.applySelection(this.tab.getCurrentSelection());
    }
}
