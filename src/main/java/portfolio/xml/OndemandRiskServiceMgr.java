package portfolio.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends on-demand requests (portfolio analytics requests, service status) to the risk service. Until the
 * service is prepared, a request is answered at once with an error.
 */
public class OndemandRiskServiceMgr {

    /** What a portfolio dump written for the risk service contains beside the positions. */
    public enum PortfolioDumpingFlag {
        NEW_LINES,
        IB_ENTITY
    }

    /**
     * Told the answer to one request.
     */
    public interface Callback {
        void onResult(Object result);

        void onError(String message);
    }

    private final List<Object> m_pending = new ArrayList<Object>();
    private boolean m_prepared;

    void setPrepared(boolean prepared) {
        m_prepared = prepared;
    }

    public boolean isPrepared() {
        return m_prepared;
    }

    public synchronized void requestAnalytics(Object request, Callback callback) {
        if (!m_prepared) {
            callback.onError("Risk service not available");
            return;
        }
        m_pending.add(request);
        callback.onResult(request);
    }

    public synchronized void requestStatus(Callback callback) {
        callback.onResult(m_prepared ? "pending requests: " + m_pending.size() : "not prepared");
    }

    public synchronized List<Object> getPendingRequests() {
        return new ArrayList<Object>(m_pending);
    }
}
