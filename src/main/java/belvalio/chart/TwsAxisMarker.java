/*
 * One flag picks the axis, and the horizontal and vertical answers both derive from it, so they
 * are always opposite. The linked flag ties together the two markers of a crosshair.
 */
package belvalio.chart;

/**
 * A marker of one axis: a time on the time axis or a price on the price axis. The two markers of a
 * crosshair point are linked, and move and go together.
 */
public class TwsAxisMarker extends TwsChartMarker {

    private boolean m_domain;
    private boolean m_linked;
    /**
     * Transient, so it is not written, and it is null until set.
     */
    private transient trader.common.Indicator m_alertState;

    /**
     * Leaves the domain flag false, so a marker read without it is a price marker, and unlinked.
     */
    public TwsAxisMarker() {
    }

    public TwsAxisMarker(boolean domain, boolean linked) {
        m_domain = domain;
        m_linked = linked;
    }

    /** Whether the marker marks a time (else a price). */
    public boolean isDomain() {
        return m_domain;
    }

    @Override
    public boolean isAxisMarker() {
        return true;
    }

    /** A price marker: a horizontal line. */
    public boolean isHorizontal() {
        return !m_domain;
    }

    /** A time marker: a vertical line. */
    public boolean isVertical() {
        return m_domain;
    }

    public boolean isLinked() {
        return m_linked;
    }

    public void setLinked(boolean linked) {
        m_linked = linked;
    }

    /** The state of the alert set at the marker's price, as its line shows it. */
    public trader.common.Indicator getAlertState() {
        return m_alertState;
    }

    public void setAlertState(trader.common.Indicator alertState) {
        m_alertState = alertState;
    }
}
