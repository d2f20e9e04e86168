/*
 * Base of the feed orders. It fixes the type, symbol and connection id, and keeps volatile
 * lifecycle and response statuses that several threads read and change. A subclass registers
 * itself with _add in a shared id map and must have its request id ready by then; dispose later
 * removes that entry. A connection drives the abstract methods for sending, requesting, time-out
 * checks and currency answers.
 */
package rallero.esignal;

import java.util.Map;

/**
 * A request of the eSignal feed for one symbol on one connection, from creation until its data or
 * error arrived; the connection sends it and checks it for time-outs.
 */
public abstract class BaseOrder {

    private final DataOrderType m_type;
    private final String m_symbol;
    private final int m_connectionId;
    /**
     * Starts NEW; DataOrder moves it to DONE just before the native call.
     */
    private volatile OrderStatus m_status = OrderStatus.NEW;
    /**
     * Starts UNKNOWN; DataOrder treats any other value as "already answered" and does not send
     * again.
     */
    private volatile OrderResponseStatus m_responseStatus = OrderResponseStatus.UNKNOWN;
    private Map<Integer, BaseOrder> m_registry;

    protected BaseOrder(DataOrderType type, String symbol, int connectionId) {
        m_type = type;
        m_symbol = symbol;
        m_connectionId = connectionId;
    }

    public abstract int getRequestId();

    /** Sends the request; the feed's result code (negative on failure). */
    public abstract int sendRequest(ConnectionContext conn);

    public abstract int requestData(ConnectionContext conn);

    /**
     * Called again and again for pending orders; DataOrder always returns 0 and reports a time-out
     * through the response status.
     */
    public abstract int checkTimeout(ConnectionContext conn);

    public abstract void setCurrencyRequest(SymbolCurrency.CurrencyRequest currencyRequest);

    /** Registers the order under its request id. */
    protected void _add(Map<Integer, BaseOrder> registry) {
        m_registry = registry;
        // getRequestId is called here, so a subclass must set its id before calling _add. An order
        // with an id already present replaces the older entry.
        registry.put(getRequestId(), this);
    }

    /** A symbol the feed trades abroad has its currency asked for. */
    protected static boolean requiresCurrency(String symbol) {
        return DataOrder.isInternationalSymbol(symbol);
    }

    public DataOrderType getType() {
        return m_type;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public int getConnectionId() {
        return m_connectionId;
    }

    public OrderStatus getStatus() {
        return m_status;
    }

    public void setStatus(OrderStatus status) {
        m_status = status;
    }

    public OrderResponseStatus getResponseStatus() {
        return m_responseStatus;
    }

    public void setResponseStatus(OrderResponseStatus responseStatus) {
        m_responseStatus = responseStatus;
    }

    /** Unregisters the order. */
    public void dispose() {
        // An order that was never added has no registry and does nothing.
        if (m_registry != null)
            m_registry.remove(getRequestId(), this);
    }

    @Override
    public String toString() {
        return m_type + " conn=" + m_connectionId + " status=" + m_status + "/" + m_responseStatus;
    }
}
