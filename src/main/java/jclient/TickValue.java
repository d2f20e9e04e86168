/*
 * An immutable holder of a tick's value string; toString returns it unchanged, so it displays
 * exactly as stored.
 */
package jclient;

/** The last value of a generic tick subscription, as the server sent it. */
public class TickValue {
    private final String m_value;

    public TickValue(String value) {
        m_value = value;
    }

    public String getValue() {
        return m_value;
    }

    @Override
    public String toString() {
        return m_value;
    }
}
