/*
 * Wraps a show-or-hide command as a named action. Running it calls the command and then stores the
 * state that the supplier reports under SELECTED_KEY. A check box menu item bound to the action
 * therefore shows the state as it is after the command ran.
 */
package com.ib.chart.action;

import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/** A chart command that shows or hides something; its menu item may carry a check mark of the state. */
public class ToggleChartAction extends AbstractAction {

    private final Runnable m_command;
    private final BooleanSupplier m_state;

    public ToggleChartAction(String name, Runnable command, BooleanSupplier state) {
        super(name);
        m_command = command;
        m_state = state;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_command.run();
        // The state is read after the command, so it shows the command's effect rather than the
        // state before the click.
        putValue(SELECTED_KEY, m_state.getAsBoolean());
    }

    /** The menu item of the command, with a check mark of its state when asked. */
    public JMenuItem createMenuItem(boolean checked) {
        // The state is also read when an item is built, so a new item is right even if the state
        // changed outside the action.
        putValue(SELECTED_KEY, m_state.getAsBoolean());
        return checked ? new JCheckBoxMenuItem(this) : new JMenuItem(this);
    }
}
