/*
 * Tracks whether the risk service is prepared and which analytics requests still await an answer.
 * requestAnalytics records a request, passes it to the adapter, and removes it once the response
 * arrives, before telling the callback. The status and pending-list methods read the same state
 * under the object's lock.
 */
package portfolio.xml;

import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;

import java.util.ArrayList;
import java.util.List;

import calvarel.Directory;
import calvarel.IaAdapterIf;

/**
 * Sends on-demand requests (portfolio analytics requests, service status) to the risk service through the
 * risk session's adapter. Until the service is prepared, a request is answered at once with an error.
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

    /** The NAV by account of the answer goes to the callback, or the reason the service refused it. */
    public synchronized void requestAnalytics(Object request, Callback callback) {
        IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
        // The request is refused before it is recorded, so a refused request never appears in the
        // pending list.
        if (!m_prepared || adapter == null) {
            callback.onError("Risk service not available");
            return;
        }
        m_pending.add(request);
        // The request must be a PortfolioAnalyticsRequest; the cast is checked here, not in the
        // signature.
        adapter.getPortfolioAnalytics((PortfolioAnalyticsRequest) request, response -> {
            // Removal takes the manager's lock, as the synchronized methods do; the callback is
            // called only after the lock is released.
            synchronized (this) {
                m_pending.remove(request);
            }
            if (response.isError()) {
                callback.onError(response.getRejectReason());
            } else {
                callback.onResult(response.getNavByAccount().values());
            }
        });
    }

    public synchronized void requestStatus(Callback callback) {
        // Example: a prepared manager with two requests awaiting answers reports "pending
        // requests: 2".
        callback.onResult(m_prepared ? "pending requests: " + m_pending.size() : "not prepared");
    }

    public synchronized List<Object> getPendingRequests() {
        // Returns a copy, so callers can iterate over it without holding the lock.
        return new ArrayList<Object>(m_pending);
    }
}
