/*
 * Receives the close calls of the two kinds of tool tip a chart window shows.
 */
package com.ib.chart.charting.tooltip;

/** What shows the tool tips of a chart window: the tip of a bar, or a news headline. */
public interface IToolTipAcceptor {

    enum TooltipDataType {
        TOOLTIP,
        NEWS
    }

    /** Hides the tip of the given kind. */
    void close(TooltipDataType type);
}
