package belvalio.chart.share;

/** Whether the trendlines and markers of a chart are shared with the other charts of its contract. */
public enum TrendlineShareMode {
    NONE,
    SAME_BAR_SIZE,
    ALL;

    public boolean shared() {
        return this != NONE;
    }
}
