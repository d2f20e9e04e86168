/*
 * Static builders for toolbar buttons bound to Swing actions, and for the default buy, sell and
 * option trader hotkey actions.
 */
package com.ib.chart.action;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import pelbetec.DefaultBuyAction;
import pelbetec.DefaultSellAction;
import pelbetec.HotkeyAction;
import pelbetec.OptionTraderAction;

/** Makes the buttons of a chart window's toolbar, and the order actions it offers until the user configures its own. */
public final class ChartActionFactory {

    private ChartActionFactory() {
    }

    public static JButton createButton(Action action) {
        JButton button = new JButton(action);
        // The buttons never take focus, so clicking one leaves keyboard focus where it was.
        button.setFocusable(false);
        return button;
    }

    /** A button that stays pressed while the action is selected. */
    public static JToggleButton createToggleButton(Action action) {
        JToggleButton button = new JToggleButton(action);
        button.setFocusable(false);
        return button;
    }

    /**
     * Each call returns a new buy or sell action, while the option trader action is the one shared
     * INSTANCE.
     */
    public static HotkeyAction defaultBuyAction() {
        return new DefaultBuyAction();
    }

    public static HotkeyAction defaultSellAction() {
        return new DefaultSellAction();
    }

    public static HotkeyAction defaultOptionTraderAction() {
        return OptionTraderAction.INSTANCE;
    }
}
