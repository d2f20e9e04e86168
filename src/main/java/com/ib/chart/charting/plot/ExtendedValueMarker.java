/*
 * Adds to a value marker a time span to draw over and two flags: one for markers a signal draws
 * and one for labels shown only on hover. The span is fixed at construction, while the flags may
 * change later.
 */
package com.ib.chart.charting.plot;

import org.jfree.chart.plot.ValueMarker;

/** A price level drawn between two times; an open end runs to the edge of the plot. */
public class ExtendedValueMarker extends ValueMarker {

    private final long m_start;
    private final long m_end;
    private boolean m_signalMarker;
    private boolean m_hotspotLabel;

    public ExtendedValueMarker(double value) {
        // Long.MIN_VALUE and Long.MAX_VALUE serve as open ends, so this marker spans every time.
        this(value, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public ExtendedValueMarker(double value, long start, long end) {
        super(value);
        m_start = start;
        m_end = end;
    }

    public long getStart() {
        return m_start;
    }

    public long getEnd() {
        return m_end;
    }

    /** A marker that a study's signal draws. */
    public boolean isSignalMarker() {
        return m_signalMarker;
    }

    public void setSignalMarker(boolean signalMarker) {
        m_signalMarker = signalMarker;
    }

    /** Whether the label shows on hover instead of on the plot. */
    public boolean hasHotspotLabel() {
        return m_hotspotLabel;
    }

    public void setHotspotLabel(boolean hotspotLabel) {
        m_hotspotLabel = hotspotLabel;
    }
}
