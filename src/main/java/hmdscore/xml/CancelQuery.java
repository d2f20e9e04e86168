/*
 * Carries the request text to cancel plus one optional attachment. The attachment stays null until
 * attach sets it and is replaced by each later call.
 */
package hmdscore.xml;

/** Asks the server to stop answering a request; carries the client that cancelled it. */
public class CancelQuery {
    private final String m_request;
    private Object m_attachment;

    public CancelQuery(String request) {
        m_request = request;
    }

    public String getRequest() {
        return m_request;
    }

    public void attach(Object attachment) {
        m_attachment = attachment;
    }

    public Object getAttachment() {
        return m_attachment;
    }

    @Override
    public String toString() {
        return "CancelQuery(" + m_request + ")";
    }
}
