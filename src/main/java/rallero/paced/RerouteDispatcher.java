/*
 * A Runnable that pairs the original handler with the one made for the new route. Running it only
 * sends the rerouted handler's query, outside the lock.
 */
package rallero.paced;

/**
 * Sends the query that a rerouted response forked, for the same clients (run outside the
 * manager's lock).
 */
final class RerouteDispatcher implements Runnable {

    private final QueryHandler m_origin;
    private final QueryHandler m_rerouted;

    RerouteDispatcher(QueryHandler origin, QueryHandler rerouted) {
        m_origin = origin;
        m_rerouted = rerouted;
    }

    @Override
    public void run() {
        m_rerouted.sendQuery();
    }
}
