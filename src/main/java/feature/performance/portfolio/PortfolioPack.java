/*
 * A switchable flag with one optional listener, which is called after every change of the flag.
 */
package feature.performance.portfolio;

/** A portfolio whose performance is followed: its listener is told when it is switched on or off. */
public class PortfolioPack {
    /** Follows a pack. */
    public interface Listener {
        void onPackChanged(PortfolioPack pack);
    }

    /**
     * Only one listener is held: a later setListener replaces it, and null stops the calls.
     */
    private Listener m_listener;
    private boolean m_enabled;

    public void setListener(Listener listener) {
        m_listener = listener;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    /**
     * The value is stored before the call, so the listener already reads the new state; it is
     * called even when the value did not change.
     */
    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
        if (m_listener != null) {
            m_listener.onPackChanged(this);
        }
    }
}
