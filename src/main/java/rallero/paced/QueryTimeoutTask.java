/*
 * A scheduled task that passes its handler back to the handler's manager, which delivers the
 * timeout as an error response.
 */
package rallero.paced;

/**
 * Fires when a query got no answer in time: its clients get a time-out error.
 */
final class QueryTimeoutTask implements Runnable {

    private final QueryHandler m_handler;

    QueryTimeoutTask(QueryHandler handler) {
        m_handler = handler;
    }

    @Override
    public void run() {
        m_handler.connectionMgr.onTimeout(m_handler);
    }
}
