package com.ib.support.indicator;

/** Describes one output series of an indicator: how the chart draws it. */
public class OutputDescriptor {

    /** How an indicator output is drawn; each type has its own renderer. */
    public enum OutputType {
        LINE,
        BAR,
        SHAPE,
        ARROW_UP,
        ARROW_DOWN,
        NON_SCALING_SHAPE,
        DAY_LINE,
        HORIZONTAL_LINES
    }
}
