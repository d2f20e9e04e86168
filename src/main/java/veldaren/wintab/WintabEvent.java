/*
 * Immutable: the one flag set at construction tells listeners whether the contract changed.
 */
package veldaren.wintab;

/**
 * A change in a window tab's state: the contract it shows changed (EC change), or only its style.
 */
public class WintabEvent {
    private final boolean m_ecChange;

    public WintabEvent(boolean ecChange) {
        m_ecChange = ecChange;
    }

    public boolean isECChangeEvent() {
        return m_ecChange;
    }
}
