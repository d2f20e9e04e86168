/*
 * Three share modes, ordered from narrowest to widest, with tests for whether drawings are shared
 * and whether they are split by bar size.
 */
package belvalio.chart.share;

/**
 * Whether the trendlines and markers of a chart are shared with the other charts of its contract,
 * from the narrowest (each chart its own drawings) to the widest.
 */
public enum TrendlineShareMode {
    DISTINCT,
    SAME_BAR_SIZE,
    ALL;

    public boolean shared() {
        return this != DISTINCT;
    }

    /** Whether shared drawings are kept apart per bar size. */
    public boolean barSizeBound() {
        return this == SAME_BAR_SIZE;
    }

    public boolean narrower(TrendlineShareMode other) {
        // Relies on declaration order: SAME_BAR_SIZE.narrower(ALL) is true, so reordering the
        // constants changes the result.
        return ordinal() < other.ordinal();
    }
}
