/*
 * Mutable order-entry modes: the primary starts as ORDER_ROW and the secondary as NONE, until a
 * setter changes them.
 */
package jclient;

/** How orders are entered: the primary and the secondary order-entry mode. */
public class EntrySettings {
    public enum Mode { ORDER_ROW, ORDER_TICKET, NONE }

    private Mode m_primaryMode = Mode.ORDER_ROW;
    private Mode m_secondaryMode = Mode.NONE;

    public Mode getPrimaryMode() {
        return m_primaryMode;
    }

    public void setPrimaryMode(Mode mode) {
        m_primaryMode = mode;
    }

    public Mode getSecondaryMode() {
        return m_secondaryMode;
    }

    public void setSecondaryMode(Mode mode) {
        m_secondaryMode = mode;
    }
}
