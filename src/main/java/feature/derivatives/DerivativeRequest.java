/*
 * Holds one request's underlying conid, exchange, requested derivative kind and listener, all
 * fixed at construction. The only state that changes is the cancelled flag, which cancel sets and
 * nothing clears. DerivativeRequestManager creates these requests and drops cancelled ones
 * whenever its pending list is read.
 */
package feature.derivatives;

/**
 * A request for the derivatives of an underlying, which can be cancelled.
 */
public class DerivativeRequest {

    private final int m_underlyingConid;
    private final String m_exchange;
    private final LightWeightDerivativeRequestManager$DerivativeCacheType m_type;
    private final Object m_listener;
    /**
     * Volatile so that a cancel made on one thread is seen by a thread that reads the pending
     * requests.
     */
    private volatile boolean m_cancelled;

    public DerivativeRequest(int underlyingConid, String exchange, LightWeightDerivativeRequestManager$DerivativeCacheType type, Object listener) {
        m_underlyingConid = underlyingConid;
        m_exchange = exchange;
        m_type = type;
        m_listener = listener;
    }

    public int getUnderlyingConid() {
        return m_underlyingConid;
    }

    public String getExchange() {
        return m_exchange;
    }

    public LightWeightDerivativeRequestManager$DerivativeCacheType getType() {
        return m_type;
    }

    public Object getListener() {
        return m_listener;
    }

    public boolean isCancelled() {
        return m_cancelled;
    }

    public void cancel() {
        m_cancelled = true;
    }
}
