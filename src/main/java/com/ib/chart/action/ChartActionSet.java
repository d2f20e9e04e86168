package com.ib.chart.action;

import javax.swing.Action;

import jhmds.settings.ChartAction;

/** The actions of a chart window by their toolbar commands. */
public interface ChartActionSet {

    /** The action of the command, or null when the window has none. */
    Action action(ChartAction command);
}
