/*
 * Holds the reason, fixed at construction, that an order could not be created; getReason hands it
 * back unchanged.
 */
package jclient;

/** Why an order could not be created, shown to the user in an OrderCreationFailedMessage. */
public class OrderFailureProperty {
    private final String m_reason;

    public OrderFailureProperty(String reason) {
        m_reason = reason;
    }

    public String getReason() {
        return m_reason;
    }
}
