/*
 * Base of the chart drawings. Its kind checks (annotation, text annotation, axis marker) answer
 * false here, and subclasses override them. copy clones the marker.
 */
package belvalio.chart;

import mivalia.DontObfuscate;

/** A drawing on a chart as saved: the price it marks and the day (a date id) it was last changed. */
public class TwsChartMarker implements DontObfuscate, Cloneable {

    private double m_price;
    private int m_timeId;
    /**
     * A double, separate from the int date id; setPosition sets it only together with the price.
     */
    private double m_time;
    private String m_plotId;
    private boolean m_pinned;

    public TwsChartMarker() {
    }

    /**
     * Leaves the time at 0 until setPosition runs.
     */
    public TwsChartMarker(double price, int timeId) {
        m_price = price;
        m_timeId = timeId;
    }

    public double getPrice() {
        return m_price;
    }

    /** The time the marker was placed at. */
    public double getTime() {
        return m_time;
    }

    /** Places the marker at a time and price. */
    public void setPosition(double time, double price) {
        m_time = time;
        m_price = price;
    }

    /** The plot of the chart that the marker was placed on. */
    public String getPlotId() {
        return m_plotId;
    }

    public void setPlotId(String plotId) {
        m_plotId = plotId;
    }

    /** Whether the marker stays at its place on the screen when the chart scrolls. */
    public boolean isPinned() {
        return m_pinned;
    }

    public void setPinned(boolean pinned) {
        m_pinned = pinned;
    }

    /** Whether the marker is a line between two points of the chart. */
    public boolean isAnnotation() {
        return false;
    }

    public boolean isTextAnnotation() {
        return false;
    }

    /** Whether the marker is a line across the whole chart at a time or a price. */
    public boolean isAxisMarker() {
        return false;
    }

    public int getTimeId() {
        return m_timeId;
    }

    public TwsChartMarker copy() {
        try {
            // A shallow clone. The fields are primitives and strings, so the copy changes
            // independently; subclass fields are copied the same shallow way.
            return (TwsChartMarker) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
