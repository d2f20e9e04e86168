/*
 * An immutable holder of a source, a type name and a payload, handed to a PayloadListener; the
 * payload is kept as given, so its own state can still change.
 */
package feature.event;

/**
 * An event that carries a named payload to the windows listening for it.
 */
public class PayloadEvent {

    private final Object m_source;
    private final String m_type;
    private final Object m_payload;

    public PayloadEvent(Object source, String type, Object payload) {
        m_source = source;
        m_type = type;
        m_payload = payload;
    }

    public Object getSource() {
        return m_source;
    }

    public String getType() {
        return m_type;
    }

    public Object getPayload() {
        return m_payload;
    }
}
