/*
 * Holds the divider ratio and orientation to save, plus a transient list of registered panes that
 * is kept out of saved state.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state of a named split pane of a window: where its divider stands, as a share of the
 * pane's size (negative while unknown).
 */
public class SplitConfiguration extends ExtendedConfiguration {

    /**
     * -1 keeps hasRatio false until a ratio is set; a ratio of 0 counts as known.
     */
    private double m_ratio = -1;
    private int m_orientation;

    /**
     * Transient, so it can be null after being read back. register recreates it and unregister
     * skips it.
     */
    private transient List<Object> m_panes = new ArrayList<Object>();

    public double getRatio() {
        return m_ratio;
    }

    public void setRatio(double ratio) {
        m_ratio = ratio;
    }

    public int getOrientation() {
        return m_orientation;
    }

    public void setOrientation(int orientation) {
        m_orientation = orientation;
    }

    public boolean hasRatio() {
        return m_ratio >= 0;
    }

    public synchronized void register(Object pane) {
        if (m_panes == null) {
            m_panes = new ArrayList<Object>();
        }
        // A pane is held at most once, so one unregister removes it however often it was
        // registered.
        if (!m_panes.contains(pane)) {
            m_panes.add(pane);
        }
    }

    public synchronized void unregister(Object pane) {
        if (m_panes != null) {
            m_panes.remove(pane);
        }
    }

    @Override
    public String toString() {
        return "SplitConfiguration: m_ratio [" + m_ratio + "] m_orientation [" + m_orientation + "]";
    }
}
