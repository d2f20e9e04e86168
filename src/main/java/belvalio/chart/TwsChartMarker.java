package belvalio.chart;

import mivalia.DontObfuscate;

/** A drawing on a chart as saved: the price it marks and the day (a date id) it was last changed. */
public class TwsChartMarker implements DontObfuscate, Cloneable {

    private double m_price;
    private int m_timeId;

    public TwsChartMarker() {
    }

    public TwsChartMarker(double price, int timeId) {
        m_price = price;
        m_timeId = timeId;
    }

    public double getPrice() {
        return m_price;
    }

    public int getTimeId() {
        return m_timeId;
    }

    public TwsChartMarker copy() {
        try {
            return (TwsChartMarker) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
