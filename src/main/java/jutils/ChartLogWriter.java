/*
 * Names the chart code's debug areas; the class only holds the enum and can't be created.
 */
package jutils;

/** The chart code's debug log: each area logs to its own java.util.logging logger, "chart.AREA". */
public final class ChartLogWriter {
    public enum DebugArea {
        AXIS_DRAW, CHARTS, INDICATOR, PLOTTING, QUERY, RENDERING, SETTINGS, SPREAD_ANALYZER;

        public String loggerName() {
            // Lower-cases the constant, so SPREAD_ANALYZER logs to chart.spread_analyzer.
            return "chart." + name().toLowerCase();
        }
    }

    private ChartLogWriter() {
    }
}
