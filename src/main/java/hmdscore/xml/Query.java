/*
 * Holds the four parts of an outgoing historical-data query, fixed at construction, and renders
 * them as text.
 */
package hmdscore.xml;

/** A historical-data query as sent to the server: its id, request, route and whether it subscribes. */
public class Query {
    private final String m_queryId;
    private final String m_request;
    private final String m_route;
    private final boolean m_subscription;

    public Query(String queryId, String request, String route, boolean subscription) {
        m_queryId = queryId;
        m_request = request;
        m_route = route;
        m_subscription = subscription;
    }

    public String getQueryId() {
        return m_queryId;
    }

    public String getRequest() {
        return m_request;
    }

    public String getRoute() {
        return m_route;
    }

    public boolean isSubscription() {
        return m_subscription;
    }

    @Override
    public String toString() {
        // The route and subscription parts appear only when set. For example, id q, request r, no
        // route and a subscription print as "Query(q r +sub)".
        return "Query(" + m_queryId + " " + m_request + (m_route == null ? "" : " @" + m_route) + (m_subscription ? " +sub" : "") + ")";
    }
}
