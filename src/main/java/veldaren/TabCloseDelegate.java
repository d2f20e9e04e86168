/*
 * Given a tab index, removes that tab if the pane allows it, runs the layout action, and then
 * scrapes the pane's settings again.
 */
package veldaren;

import java.awt.event.ActionEvent;
import java.util.function.IntConsumer;

import trader.action.LayoutCustomizeAction;

/**
 * Closes a tab of a settings tab pane: the tab goes, the layout action runs, and the pane's
 * settings are written again.
 */
class TabCloseDelegate implements IntConsumer {
    final JtsTabbedPane pane;
    final LayoutCustomizeAction action;

    TabCloseDelegate(JtsTabbedPane pane, LayoutCustomizeAction action) {
        this.pane = pane;
        this.action = action;
    }

    @Override
    public void accept(int index) {
        if (!pane.isCloseDelegateEnabled(index)) {
            return;
        }
        pane.removeTabAt(index);
        // The command string is the index of the removed tab, e.g. "2", which refers to its
        // position before removal.
        action.perform(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, String.valueOf(index)));
        // Runs last so the stored settings show both the removal and anything the action changed.
        pane.scrapeSettings();
    }
}
