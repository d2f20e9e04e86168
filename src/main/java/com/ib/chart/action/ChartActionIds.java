/*
 * Holds only string constants. The private constructor keeps the class from being instantiated.
 */
package com.ib.chart.action;

/** Ids of the panels and actions that a chart window configuration names. */
public final class ChartActionIds {

    /** The welcome panel that new users see in a chart window. */
    public static final String WELCOME = "Welcome";

    private ChartActionIds() {
    }
}
