/*
 * An immutable value naming a query by its request text, route and subscription flag. equals and
 * hashCode cover all three, so a key can index the manager's maps and a rerouted key differs from
 * its original. toString renders, for example, "px@east (subscription)", and drops the "@" part
 * when the route is null.
 */
package rallero.paced;

import java.util.Objects;

import hmdscore.xml.CancelQuery;

/**
 * What a historical-data query asks for: equal keys share one query. A subscription keeps
 * answering (with partial responses) until it is cancelled.
 */
public class QueryKey {

    private final String m_request;
    private final String m_route;
    private final boolean m_subscription;

    public QueryKey(String request, String route, boolean subscription) {
        m_request = request;
        m_route = route;
        m_subscription = subscription;
    }

    public String request() {
        return m_request;
    }

    public String route() {
        return m_route;
    }

    public boolean isSubscription() {
        return m_subscription;
    }

    /** The same request on another route. */
    public QueryKey withRoute(String route) {
        return new QueryKey(m_request, route, m_subscription);
    }

    public CancelQuery createCancelQuery() {
        // The cancel carries only the request text, not the route or the subscription flag.
        return new CancelQuery(m_request);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QueryKey))
            return false;
        QueryKey k = (QueryKey) o;
        // Objects.equals allows a null request or route; two keys that match in every field, null
        // routes included, are equal.
        return m_subscription == k.m_subscription && Objects.equals(m_request, k.m_request) && Objects.equals(m_route, k.m_route);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_request, m_route, m_subscription);
    }

    @Override
    public String toString() {
        return m_request + (m_route == null ? "" : "@" + m_route) + (m_subscription ? " (subscription)" : "");
    }
}
