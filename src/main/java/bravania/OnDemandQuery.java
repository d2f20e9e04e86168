/*
 * Pairs a fixed request text and server properties with a mutable atomic state that starts Pending
 * and that other code moves on with compare-and-set.
 */
package bravania;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** One on-demand risk query: the request text posted to the server at the properties' "URL". */
public class OnDemandQuery {
    /**
     * Shared by all queries: ids start at 1 and rise by one for each query made.
     */
    private static final AtomicLong queryCounter = new AtomicLong(1);

    private final long queryID = queryCounter.getAndIncrement();
    private final String request;
    /**
     * Kept as given, so later changes to these Properties show when the query is posted.
     */
    private final Properties serverProps;
    private final AtomicReference<OdRiskServiceControlIf.RequestState> stateRef =
            new AtomicReference<>(OdRiskServiceControlIf.RequestState.Pending);

    public OnDemandQuery(String request, Properties serverProps) {
        this.request = request;
        this.serverProps = serverProps;
    }

    public long getQueryID() {
        return queryID;
    }

    public String getRequest() {
        return request;
    }

    public Properties getServerProps() {
        return serverProps;
    }

    /**
     * The live reference rather than a copy of the state, so callers can compare-and-set it.
     */
    public AtomicReference<OdRiskServiceControlIf.RequestState> getStateRef() {
        return stateRef;
    }

    public boolean isCanceled() {
        return stateRef.get() == OdRiskServiceControlIf.RequestState.Canceled;
    }

    @Override
    public String toString() {
        return "OnDemandQuery " + queryID + " " + stateRef.get();
    }
}
