/*
 * Lists the chart toolbar commands in button order, marks the separator and the fixed command, and
 * turns a command into a toolbar button through an action set.
 */
package jhmds.settings;

import com.ib.chart.action.ChartActionSet;

import javax.swing.Action;

import jtoolbar.ToolbarButton;

/** The commands that a chart toolbar can show as buttons, in their toolbar order. */
public enum ChartAction {
    REFRESH,
    /**
     * The separator is an ordinary constant, so it takes a place in the default toolbar list like
     * the commands.
     */
    SEPARATOR,
    ZOOM_IN,
    ZOOM_OUT,
    BAR_TYPE,
    VOLUME,
    CROSSHAIR,
    LEGEND,
    UNDO,
    REDO,
    PRINT,
    /** Hides the toolbar; its button stays in front of the others. */
    HIDE_TOOLBAR;

    public boolean isSeparator() {
        return this == SEPARATOR;
    }

    /** A command whose item the user can't take off the toolbar. */
    public boolean isFixed() {
        return this == HIDE_TOOLBAR;
    }

    /** The button of the command in the set, or null when the set has no action for it. */
    public ToolbarButton createButton(ChartActionSet set) {
        // The action set decides which commands it supports; for a command it lacks, no button is
        // made.
        Action action = set.action(this);
        if (action == null) {
            return null;
        }
        ToolbarButton button = new ToolbarButton(action);
        // A non-focusable button does not take keyboard focus away from the chart when it is
        // clicked.
        button.setFocusable(false);
        return button;
    }
}
