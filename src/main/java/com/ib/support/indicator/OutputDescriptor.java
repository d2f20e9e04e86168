/*
 * Pairs an output type with an always-visible flag; both are fixed at construction, and the class
 * keeps no other state.
 */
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

    private final OutputType m_outputType;
    private final boolean m_alwaysVisible;

    /**
     * Stores both values as given; a null type is accepted and later returned by getOutputType.
     */
    public OutputDescriptor(OutputType outputType, boolean alwaysVisible) {
        m_outputType = outputType;
        m_alwaysVisible = alwaysVisible;
    }

    public OutputType getOutputType() {
        return m_outputType;
    }

    /** Whether every item is drawn, also those outside the times shown (a level line). */
    public boolean isAlwaysVisible() {
        return m_alwaysVisible;
    }
}
