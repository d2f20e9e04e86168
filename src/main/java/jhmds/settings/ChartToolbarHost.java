/*
 * Declares a toolbar that shows chart toolbar items and offers its configure action and Swing
 * view.
 */
package jhmds.settings;

import javax.swing.JComponent;

import jtoolbar.ToolbarButton;

import trader.action.ComponentAction;

/** A toolbar that shows the configured chart toolbar items. */
public interface ChartToolbarHost {

    ComponentAction getConfigureAction();

    /** The component that the toolbar is shown in. */
    JComponent getView();

    /** Ties the button to its item: the button is named after the item's command. */
    default void bindItem(ChartToolbarItem item, ToolbarButton button) {
        // The button is named after the enum constant, so code looking a button up by name must
        // use the command's constant name.
        button.setName(item.getAction().name());
    }
}
