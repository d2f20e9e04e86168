/*
 * Names a client after its owner class's simple name; for example, an owner class OrderWindow
 * gives "OrderWindow", and toString gives the same text.
 */
package jclient;

/** A market-data client named after the class of the window that holds the data. */
public class ClientContext implements ClientConnection {
    private final Class<?> m_owner;

    public ClientContext(Class<?> owner) {
        m_owner = owner;
    }

    @Override
    public String getClientName() {
        return m_owner.getSimpleName();
    }

    @Override
    public String toString() {
        return getClientName();
    }
}
