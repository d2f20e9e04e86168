/*
 * Holds a connection's fixed id and retention days and a volatile status that starts CLOSED.
 * Orders are matched to it by connection id through getOrder. send hands this context to the
 * order, which reads its id, status and retention while building the request.
 */
package rallero.esignal;

/**
 * One connection to the eSignal feed: its id, its state, the history its server keeps, and the
 * orders sent on it.
 */
public class ConnectionContext implements RequestParams {

    private final int m_connectionId;
    /**
     * Days of history the server keeps. DataOrder limits start times to now minus this many days,
     * and values of 0 or less impose no limit.
     */
    private final int m_retentionDays;
    private volatile ConnectionStatus m_status = ConnectionStatus.CLOSED;

    public ConnectionContext(int connectionId, int retentionDays) {
        m_connectionId = connectionId;
        m_retentionDays = retentionDays;
    }

    public int getConnectionId() {
        return m_connectionId;
    }

    @Override
    public int getRetentionDays() {
        return m_retentionDays;
    }

    public ConnectionStatus getConnectionStatus() {
        return m_status;
    }

    public void setConnectionStatus(ConnectionStatus status) {
        m_status = status;
    }

    /** The order when it was made for this connection, else null. */
    public BaseOrder getOrder(Object order) {
        // Anything that is not a BaseOrder (including null), or an order of another connection,
        // yields null, so callers can pass a raw registry lookup straight in.
        if (order instanceof BaseOrder && ((BaseOrder) order).getConnectionId() == m_connectionId)
            return (BaseOrder) order;
        return null;
    }

    /** Sends the order on this connection; the feed's result code. */
    public int send(BaseOrder order) {
        return order.sendRequest(this);
    }

    public static String requestFailedMessage(String request) {
        return "Request to eSignal failed: " + request;
    }

    public static String errorMessage(int code) {
        return "eSignal error code " + code;
    }
}
